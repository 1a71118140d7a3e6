/*
 * Kotlin reflection layer: operator check that the function returns Boolean.
 */
package unnamed;

public final class ReturnsBooleanCheck extends OperatorCheck {
    public static final ReturnsBooleanCheck INSTANCE = new ReturnsBooleanCheck();

    private ReturnsBooleanCheck() {
        super("must return Boolean");
    }
}
