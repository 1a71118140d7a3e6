/*
 * Kotlin reflection layer: a simple (not flexible) type. makeSimpleNullableAsSpecified changes its
 * nullability, replaceAttributes its attributes, refineSimpleType refines it.
 */
package unnamed;

public abstract class SimpleTypeRef extends UnwrappedType {
    public abstract SimpleTypeRef makeSimpleNullableAsSpecified(boolean newNullability);

    public abstract SimpleTypeRef replaceAttributes(TypeAttributes newAttributes);

    public abstract SimpleTypeRef refineSimpleType(KotlinTypeRefiner kotlinTypeRefiner);

    @Override
    public UnwrappedType makeNullableAsSpecified(final boolean nullable) {
        return makeSimpleNullableAsSpecified(nullable);
    }

    @Override
    public UnwrappedType refineType(final KotlinTypeRefiner refiner) {
        return refineSimpleType(refiner);
    }
}
