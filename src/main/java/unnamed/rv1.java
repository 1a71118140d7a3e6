/*
 * Kotlin reflection layer: operator checks on the value parameters of delegate and other operators.
 */
package unnamed;

public final class rv1 extends p50 {
    public static final rv1 b = new rv1("second parameter must accept the KProperty of the delegated property");
    public static final rv1 c = new rv1("should not have varargs or parameters with default values");

    private rv1(final String description) {
        super(description);
    }
}
