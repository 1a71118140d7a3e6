/*
 * Kotlin reflection layer: a simple type that stands for another one, its delegate (getDelegate);
 * replaceDelegate gives the same wrapper over another delegate, refine the wrapper refined for a module.
 */
package unnamed;

public abstract class DelegatingSimpleType extends SimpleTypeRef {
    public abstract SimpleTypeRef getDelegate();

    public abstract DelegatingSimpleType replaceDelegate(SimpleTypeRef delegate);

    public abstract DelegatingSimpleType refine(KotlinTypeRefiner kotlinTypeRefiner);

    @Override
    public ClassifierSource getConstructor() {
        return getDelegate().getConstructor();
    }

    @Override
    public boolean isMarkedNullable() {
        return getDelegate().isMarkedNullable();
    }
}
