/*
 * Kotlin reflection layer: finds the array type of a primitive kind in a module's built-ins, for an
 * ArrayConstant built without a module. kind tells the callers' lambdas apart (10 is the only one
 * created).
 */
package unnamed;

public final class ArrayTypeResolver {
    public final int kind;
    public final PrimitiveKind primitiveKind;

    public ArrayTypeResolver(final int kind, final PrimitiveKind primitiveKind) {
        this.kind = kind;
        this.primitiveKind = primitiveKind;
    }

    public KotlinTypeRef resolve(final TypeModule module) {
        return module.builtIns().arrayTypeFor(primitiveKind);
    }
}
