/*
 * Kotlin reflection layer: type helpers.
 */
package unnamed;

public final class TypeUtils {
    private TypeUtils() {
    }

    /** The same type, nullable. */
    public static TypeReference makeNullable(final TypeReference type) {
        return ((KotlinTypeRef) type).unwrap().makeNullableAsSpecified(true);
    }
}
