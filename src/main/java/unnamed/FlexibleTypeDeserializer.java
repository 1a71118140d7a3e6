/*
 * Kotlin reflection layer: builds a flexible type from its id in the type message and its two
 * bounds.
 */
package unnamed;

public interface FlexibleTypeDeserializer {
    KotlinTypeRef createFlexibleType(TypeMessage proto, String flexibleId, SimpleTypeRef lowerBound, SimpleTypeRef upperBound);
}
