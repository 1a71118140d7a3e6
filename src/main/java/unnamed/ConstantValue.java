/*
 * Kotlin reflection layer: a compile-time constant (an annotation argument) holding its value.
 * Each kind is a subclass; MlKitBridgeUtil.toValueBox picks the kind from the Java value.
 */
package unnamed;

public abstract class ConstantValue {
    public final Object value;

    protected ConstantValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
