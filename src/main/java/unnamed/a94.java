/*
 * Kotlin reflection layer: an unwrapped type (a simple or a flexible type). g0 gives the same type
 * with the given nullability, h0 the type refined for a module.
 */
package unnamed;

public abstract class a94 extends KotlinTypeRef {
    @Override
    public a94 c0() {
        return this;
    }

    public abstract a94 g0(boolean nullable);

    public abstract a94 h0(v62 refiner);
}
