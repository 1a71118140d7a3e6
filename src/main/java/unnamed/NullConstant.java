/*
 * Kotlin reflection layer: the null constant.
 */
package unnamed;

public final class NullConstant extends ConstantValue {
    public NullConstant(final Object unused) {
        super(null);
    }
}
