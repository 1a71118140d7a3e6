/*
 * Kotlin reflection layer: an unwrapped type (a simple or a flexible type). g0 gives the same type
 * with the given nullability, h0 the type refined for a module.
 */
package unnamed;

public abstract class UnwrappedType extends KotlinTypeRef {
    @Override
    public UnwrappedType unwrap() {
        return this;
    }

    public abstract UnwrappedType g0(boolean nullable);

    public abstract UnwrappedType h0(KotlinTypeRefiner refiner);
}
