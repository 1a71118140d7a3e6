/*
 * Kotlin reflection layer: the refiner that adapts types to a module. This model has one module,
 * so refining keeps a type as it is; the refiner is only passed along.
 */
package unnamed;

public final class KotlinTypeRefiner {
}
