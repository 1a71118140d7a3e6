/*
 * Kotlin reflection layer: a constant of type byte.
 */
package unnamed;

public final class ByteConstant extends ConstantValue {
    public ByteConstant(final byte value) {
        super(value);
    }
}
