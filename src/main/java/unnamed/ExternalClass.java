/*
 * Kotlin reflection layer: a class declared in Java rather than Kotlin.
 */
package unnamed;

public final class ExternalClass extends ClassDeclaration {
    public ExternalClass(final String qualifiedName) {
        super(qualifiedName);
    }
}
