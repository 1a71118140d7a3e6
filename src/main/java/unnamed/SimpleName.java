/*
 * Kotlin reflection layer: a simple name (one identifier, e.g. an operator name).
 */
package unnamed;

public final class SimpleName {
    private final String name;

    public SimpleName(final String name) {
        this.name = name;
    }

    public String asString() {
        return name;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof SimpleName && ((SimpleName) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
