/*
 * Kotlin reflection layer: a simple type that stands for another one, its delegate (q0); t0 gives
 * the same wrapper over another delegate, O the wrapper refined for a module.
 */
package unnamed;

public abstract class DelegatingSimpleType extends SimpleTypeRef {
    public abstract SimpleTypeRef q0();

    public abstract DelegatingSimpleType t0(SimpleTypeRef delegate);

    public abstract DelegatingSimpleType O(KotlinTypeRefiner kotlinTypeRefiner);

    @Override
    public ClassifierSource getConstructor() {
        return q0().getConstructor();
    }

    @Override
    public boolean isMarkedNullable() {
        return q0().isMarkedNullable();
    }
}
