/*
 * Kotlin reflection layer: a Kotlin type. unwrap gives the unwrapped type behind it.
 */
package unnamed;

public abstract class KotlinTypeRef implements TypeReference {
    public abstract UnwrappedType unwrap();

    public abstract boolean isMarkedNullable();
}
