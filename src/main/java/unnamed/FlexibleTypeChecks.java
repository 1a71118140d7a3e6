/*
 * Kotlin reflection layer: checks on the bounds of a flexible type.
 */
package unnamed;

public final class FlexibleTypeChecks {
    public static final FlexibleTypeChecks INSTANCE = new FlexibleTypeChecks();

    private FlexibleTypeChecks() {
    }

    /**
     * The lower bound must be a subtype of the upper one: in this model, the same classifier, and
     * not nullable where the upper bound is not.
     */
    public void verify(final SimpleTypeRef lowerBound, final SimpleTypeRef upperBound) {
        if (!lowerBound.getConstructor().getClassifier().equals(upperBound.getConstructor().getClassifier())
                || lowerBound.isMarkedNullable() && !upperBound.isMarkedNullable()) {
            throw new IllegalStateException("Lower bound " + lowerBound + " of a flexible type must be a subtype of the upper bound " + upperBound);
        }
    }
}
