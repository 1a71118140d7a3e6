/*
 * Kotlin reflection layer: a simple name (one identifier, e.g. an operator name).
 */
package unnamed;

public final class ql2 {
    private final String name;

    public ql2(final String name) {
        this.name = name;
    }

    public String asString() {
        return name;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof ql2 && ((ql2) other).name.equals(name);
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
