/*
 * Kotlin reflection layer: a module that holds its own built-in classes. The array type of a
 * primitive kind is the class kotlin.<Kind>Array (e.g. kotlin.IntArray).
 */
package unnamed;

public final class ScopedTypeModule implements TypeModule {
    @Override
    public ScopedTypeModule builtIns() {
        return this;
    }

    public KotlinTypeRef arrayTypeFor(final PrimitiveKind kind) {
        return new ClassDeclaration("kotlin." + kind.typeName + "Array").getDefaultType();
    }
}
