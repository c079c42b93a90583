package unnamed;

/**
 * A parse tree node held by ParseCache; ParseCache uses nothing from it.
 */
public interface ParseNode {
}
