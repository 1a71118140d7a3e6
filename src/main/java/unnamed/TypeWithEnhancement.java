/*
 * Kotlin reflection layer: a type carrying an enhancement (a more precise type found from Java
 * annotations): getOrigin gives the original type, getEnhancement the
 * enhancement.
 */
package unnamed;

public interface TypeWithEnhancement {
    UnwrappedType getOrigin();

    KotlinTypeRef getEnhancement();
}
