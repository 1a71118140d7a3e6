/*
 * Kotlin reflection layer: wrapping types with their enhancement.
 */
package unnamed;

public final class tj5 {
    private tj5() {
    }

    /**
     * The type wrapped with the enhancement. An already wrapped type is rewrapped from its original;
     * no enhancement, or one equal to the type, leaves the type bare. Only simple types get a
     * wrapper (EnhancedWarningsType); other types are returned as they are.
     */
    public static a94 d(final a94 type, final KotlinTypeRef enhancement) {
        if (type instanceof n64) {
            return d(((n64) type).u(), enhancement);
        }
        if (enhancement == null || enhancement.equals(type) || !(type instanceof SimpleTypeRef)) {
            return type;
        }
        return new EnhancedWarningsType((SimpleTypeRef) type, enhancement);
    }
}
