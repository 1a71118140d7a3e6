/*
 * Kotlin reflection layer: a simple (not flexible) type. l0_2 changes its nullability, m0_2 its
 * attributes, r0_2 refines it. The short name nq3 stands for this class; its callers are pointed
 * here.
 */
package unnamed;

public abstract class SimpleTypeRef extends UnwrappedType {
    public abstract SimpleTypeRef l0_2(boolean newNullability);

    public abstract SimpleTypeRef m0_2(TypeAttributes newAttributes);

    public abstract SimpleTypeRef r0_2(KotlinTypeRefiner kotlinTypeRefiner);

    @Override
    public UnwrappedType g0(final boolean nullable) {
        return l0_2(nullable);
    }

    @Override
    public UnwrappedType h0(final KotlinTypeRefiner refiner) {
        return r0_2(refiner);
    }
}
