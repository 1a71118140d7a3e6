/*
 * Kotlin reflection layer: decides whether a type candidate is supported.
 */
package unnamed;

public interface TypeFilter {
    boolean isSupportedType(TypeCandidate type);
}
