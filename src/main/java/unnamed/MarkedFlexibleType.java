/*
 * Kotlin reflection layer: a flexible type between a lower and an upper bound (a platform type
 * such as String!). kind 0 is a type marked raw by TypeExtensions.MARKER, printed "(raw) " first;
 * kind 1 is a plain flexible type (see FlexibleTypeBuilder). Changes apply to both bounds.
 */
package unnamed;

public final class MarkedFlexibleType extends UnwrappedType {
    public final SimpleTypeRef lowerBound;
    public final SimpleTypeRef upperBound;
    public final int kind;

    public MarkedFlexibleType(final SimpleTypeRef lowerBound, final SimpleTypeRef upperBound, final int kind) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.kind = kind;
    }

    @Override
    public ClassifierSource getConstructor() {
        return lowerBound.getConstructor();
    }

    @Override
    public boolean isMarkedNullable() {
        return upperBound.isMarkedNullable();
    }

    @Override
    public UnwrappedType makeNullableAsSpecified(final boolean nullable) {
        return new MarkedFlexibleType(lowerBound.makeSimpleNullableAsSpecified(nullable), upperBound.makeSimpleNullableAsSpecified(nullable), kind);
    }

    @Override
    public UnwrappedType refineType(final KotlinTypeRefiner refiner) {
        return new MarkedFlexibleType(lowerBound.refineSimpleType(refiner), upperBound.refineSimpleType(refiner), kind);
    }

    @Override
    public String toString() {
        return (kind == 0 ? "(raw) " : "") + "(" + lowerBound + ".." + upperBound + ")";
    }
}
