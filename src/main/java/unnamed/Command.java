/*
 * A base for actions that do their work through a no-argument execute.
 */
package unnamed;

public abstract class Command {
    public abstract void execute();
}
