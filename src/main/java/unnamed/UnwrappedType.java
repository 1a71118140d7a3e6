/*
 * Kotlin reflection layer: an unwrapped type (a simple or a flexible type). makeNullableAsSpecified
 * gives the same type with the given nullability, refineType the type refined for a module.
 */
package unnamed;

public abstract class UnwrappedType extends KotlinTypeRef {
    @Override
    public UnwrappedType unwrap() {
        return this;
    }

    public abstract UnwrappedType makeNullableAsSpecified(boolean nullable);

    public abstract UnwrappedType refineType(KotlinTypeRefiner refiner);
}
