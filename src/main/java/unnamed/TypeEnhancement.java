/*
 * Kotlin reflection layer: wrapping types with their enhancement.
 */
package unnamed;

public final class TypeEnhancement {
    private TypeEnhancement() {
    }

    /**
     * The type wrapped with the enhancement. An already wrapped type is rewrapped from its original;
     * no enhancement, or one equal to the type, leaves the type bare. Only simple types get a
     * wrapper (EnhancedWarningsType); other types are returned as they are.
     */
    public static UnwrappedType wrapEnhancement(final UnwrappedType type, final KotlinTypeRef enhancement) {
        if (type instanceof TypeWithEnhancement) {
            return wrapEnhancement(((TypeWithEnhancement) type).getOrigin(), enhancement);
        }
        if (enhancement == null || enhancement.equals(type) || !(type instanceof SimpleTypeRef)) {
            return type;
        }
        return new EnhancedWarningsType((SimpleTypeRef) type, enhancement);
    }
}
