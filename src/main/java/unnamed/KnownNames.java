/*
 * Kotlin reflection layer: qualified names of built-in classes that get special treatment.
 */
package unnamed;

public enum KnownNames {
    COLLECTION("kotlin.collections.MutableCollection");

    public final QualifiedName qualifiedName;

    KnownNames(final String qualifiedName) {
        this.qualifiedName = new QualifiedName(qualifiedName);
    }
}
