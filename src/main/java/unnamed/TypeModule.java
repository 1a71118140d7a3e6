/*
 * Kotlin reflection layer: a module of declarations, which gives its built-in types.
 */
package unnamed;

public interface TypeModule {
    ScopedTypeModule builtIns();
}
