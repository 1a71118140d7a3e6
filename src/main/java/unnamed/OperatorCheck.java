/*
 * Kotlin reflection layer: one check that an operator function must pass, with its description.
 */
package unnamed;

public abstract class OperatorCheck {
    public final String description;

    protected OperatorCheck(final String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
