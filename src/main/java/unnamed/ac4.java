/*
 * Kotlin reflection layer: operator check on the number of value parameters: at least the given
 * count, or exactly two without one (provideDelegate takes the receiver and the property).
 */
package unnamed;

public final class ac4 extends p50 {
    public ac4(final int atLeast) {
        super("must have at least " + atLeast + " value parameter" + (atLeast > 1 ? "s" : ""));
    }

    public ac4() {
        super("must have exactly 2 value parameters");
    }
}
