/*
 * Kotlin reflection layer: the extensions a type message can carry. MARKER marks a raw type.
 */
package unnamed;

public final class TypeExtensions {
    public static final TypeExtensions MARKER = new TypeExtensions();

    private TypeExtensions() {
    }
}
