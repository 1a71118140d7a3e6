/*
 * Kotlin reflection layer: operator check on the number of value parameters: at least the given
 * count, or exactly two without one (provideDelegate takes the receiver and the property).
 */
package unnamed;

public final class ValueParameterCountCheck extends OperatorCheck {
    public ValueParameterCountCheck(final int atLeast) {
        super("must have at least " + atLeast + " value parameter" + (atLeast > 1 ? "s" : ""));
    }

    public ValueParameterCountCheck() {
        super("must have exactly 2 value parameters");
    }
}
