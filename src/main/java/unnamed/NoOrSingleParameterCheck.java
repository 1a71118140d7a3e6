/*
 * Kotlin reflection layer: operator checks for no or a single value parameter.
 */
package unnamed;

public final class NoOrSingleParameterCheck extends OperatorCheck {
    public static final NoOrSingleParameterCheck NO_VALUE_PARAMETERS = new NoOrSingleParameterCheck("must have no value parameters");
    public static final NoOrSingleParameterCheck SINGLE_VALUE_PARAMETER = new NoOrSingleParameterCheck("must have a single value parameter");

    private NoOrSingleParameterCheck(final String description) {
        super(description);
    }
}
