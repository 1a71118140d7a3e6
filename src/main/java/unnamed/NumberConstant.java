/*
 * Kotlin reflection layer: a float, double or boolean constant (the boxed value keeps its type).
 */
package unnamed;

public final class NumberConstant extends ConstantValue {
    public NumberConstant(final Object value) {
        super(value);
    }
}
