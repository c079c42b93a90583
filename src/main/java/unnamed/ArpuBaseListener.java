/*
 * Declares no members of its own; it only extends ArpuBase.
 */
package unnamed;

public interface ArpuBaseListener extends ArpuBase {
}
