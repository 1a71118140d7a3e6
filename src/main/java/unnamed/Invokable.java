/*
 * A task that gives a value when invoked.
 */
package unnamed;

public interface Invokable {
    Object invoke();
}
