/*
 * Kotlin reflection layer: a constant of type char.
 */
package unnamed;

public final class CharConstant extends ConstantValue {
    public CharConstant(final char value) {
        super(value);
    }
}
