/*
 * Kotlin reflection layer: makes plain flexible types.
 */
package unnamed;

public final class FlexibleTypeBuilder {
    private FlexibleTypeBuilder() {
    }

    /** The flexible type between the bounds, or the lower bound when both are the same. */
    public static KotlinTypeRef create(final SimpleTypeRef lowerBound, final SimpleTypeRef upperBound) {
        return lowerBound.equals(upperBound) ? lowerBound : new MarkedFlexibleType(lowerBound, upperBound, 1);
    }
}
