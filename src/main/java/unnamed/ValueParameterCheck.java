/*
 * Kotlin reflection layer: operator checks on the value parameters of delegate and other operators.
 */
package unnamed;

public final class ValueParameterCheck extends OperatorCheck {
    public static final ValueParameterCheck KPROPERTY_PARAMETER = new ValueParameterCheck("second parameter must accept the KProperty of the delegated property");
    public static final ValueParameterCheck NO_DEFAULTS_OR_VARARGS = new ValueParameterCheck("should not have varargs or parameters with default values");

    private ValueParameterCheck(final String description) {
        super(description);
    }
}
