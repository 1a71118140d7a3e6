/*
 * Kotlin reflection layer: a constant of type int.
 */
package unnamed;

public final class IntConstant extends ConstantValue {
    public IntConstant(final int value) {
        super(value);
    }
}
