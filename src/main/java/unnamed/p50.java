/*
 * Kotlin reflection layer: one check that an operator function must pass, with its description.
 */
package unnamed;

public abstract class p50 {
    public final String description;

    protected p50(final String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
