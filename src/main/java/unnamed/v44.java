/*
 * Kotlin reflection layer: the attributes of a type (e.g. its annotations), as their text.
 */
package unnamed;

public final class v44 {
    public final String text;

    public v44(final String text) {
        this.text = text;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof v44 && ((v44) other).text.equals(text);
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
