/*
 * Kotlin reflection layer: a callable declaration (a function or a property). Only passed through.
 */
package unnamed;

public interface CallableMember {
}
