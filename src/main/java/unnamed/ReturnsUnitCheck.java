/*
 * Kotlin reflection layer: operator check that the function returns Unit.
 */
package unnamed;

public final class ReturnsUnitCheck extends OperatorCheck {
    public static final ReturnsUnitCheck INSTANCE = new ReturnsUnitCheck();

    private ReturnsUnitCheck() {
        super("must return Unit");
    }
}
