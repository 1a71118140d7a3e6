/*
 * Kotlin reflection layer: the attributes of a type (e.g. its annotations), as their text.
 */
package unnamed;

public final class TypeAttributes {
    public final String text;

    public TypeAttributes(final String text) {
        this.text = text;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof TypeAttributes && ((TypeAttributes) other).text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
