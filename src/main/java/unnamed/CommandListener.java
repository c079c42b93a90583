/*
 * A Processor over Command values, adding no members of its own.
 */
package unnamed;

public interface CommandListener extends Processor<Command> {

}
