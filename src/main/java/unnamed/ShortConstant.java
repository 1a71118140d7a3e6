/*
 * Kotlin reflection layer: a constant of type short.
 */
package unnamed;

public final class ShortConstant extends ConstantValue {
    public ShortConstant(final short value) {
        super(value);
    }
}
