/*
 * Kotlin reflection layer: a constant of type String.
 */
package unnamed;

public final class StringConstant extends ConstantValue {
    public StringConstant(final String value) {
        super(value);
    }
}
