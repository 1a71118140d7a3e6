/*
 * Kotlin reflection layer: an array constant whose array type is already known.
 */
package unnamed;

import java.util.List;

public final class TypedArrayConstant extends ArrayConstant {
    public final KotlinTypeRef type;

    public TypedArrayConstant(final List<ConstantValue> values, final KotlinTypeRef type) {
        super(values, null);
        this.type = type;
    }

    @Override
    public KotlinTypeRef getType(final TypeModule module) {
        return type;
    }
}
