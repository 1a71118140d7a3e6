/*
 * Kotlin reflection layer: a constant of type long.
 */
package unnamed;

public final class LongConstant extends ConstantValue {
    public LongConstant(final long value) {
        super(value);
    }
}
