/*
 * Kotlin reflection layer: an array constant, a list of constant values. Its array type is worked
 * out when a module is at hand, by the resolver (see ArrayTypeResolver).
 */
package unnamed;

import java.util.List;

public class ArrayConstant extends ConstantValue {
    public final ArrayTypeResolver typeResolver;

    public ArrayConstant(final List<ConstantValue> values, final ArrayTypeResolver typeResolver) {
        super(values);
        this.typeResolver = typeResolver;
    }

    /** The array type of this constant in the given module. */
    public KotlinTypeRef getType(final TypeModule module) {
        return typeResolver.resolve(module);
    }
}
