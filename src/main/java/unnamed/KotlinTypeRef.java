/*
 * Kotlin reflection layer: a Kotlin type. c0 gives the unwrapped type behind it. The short name
 * p62 stands for this class; its callers are pointed here.
 */
package unnamed;

public abstract class KotlinTypeRef implements TypeReference {
    public abstract UnwrappedType c0();

    public abstract boolean isMarkedNullable();
}
