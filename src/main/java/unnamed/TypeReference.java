/*
 * Kotlin reflection layer: a type as seen by its users, through its constructor (which names the
 * classifier).
 */
package unnamed;

public interface TypeReference {
    ClassifierSource getConstructor();
}
