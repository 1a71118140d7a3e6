/*
 * Kotlin reflection layer: a type carrying an enhancement (a more precise type found from Java
 * annotations): u gives the original type, j the enhancement.
 */
package unnamed;

public interface TypeWithEnhancement {
    UnwrappedType u();

    KotlinTypeRef j();
}
