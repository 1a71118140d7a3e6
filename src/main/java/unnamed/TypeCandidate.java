/*
 * Kotlin reflection layer: a type handed to a TypeFilter. Only passed through, so it has no members.
 */
package unnamed;

public interface TypeCandidate {
}
