/*
 * Kotlin reflection layer: a dotted qualified name such as kotlin.jvm.JvmField; "" is the root.
 */
package unnamed;

public final class QualifiedName {
    private final String name;

    public QualifiedName(final String name) {
        this.name = name;
    }

    public String asString() {
        return name;
    }

    public boolean isRoot() {
        return name.isEmpty();
    }

    /** The name without its last segment; a one-segment name has the root as parent. */
    public QualifiedName parent() {
        return new QualifiedName(name.substring(0, Math.max(name.lastIndexOf('.'), 0)));
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof QualifiedName && ((QualifiedName) other).name.equals(name);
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
