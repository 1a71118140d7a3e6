/*
 * Gives a flag value when asked.
 */
package unnamed;

public interface ValueProvider {
    boolean get();
}
