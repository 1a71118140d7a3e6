/*
 * Kotlin reflection layer: operator checks for no or a single value parameter.
 */
package unnamed;

public final class NoOrSingleParameterCheck extends OperatorCheck {
    public static final NoOrSingleParameterCheck d = new NoOrSingleParameterCheck("must have no value parameters");
    public static final NoOrSingleParameterCheck e = new NoOrSingleParameterCheck("must have a single value parameter");

    private NoOrSingleParameterCheck(final String description) {
        super(description);
    }
}
