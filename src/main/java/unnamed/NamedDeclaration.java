/*
 * Kotlin reflection layer: a declaration with a simple name.
 */
package unnamed;

public interface NamedDeclaration {
    SimpleName getName();
}
