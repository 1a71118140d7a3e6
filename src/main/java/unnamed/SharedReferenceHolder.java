/*
 * Holds a value shared by closable references.
 */
package unnamed;

public final class SharedReferenceHolder {
    private final Object value;

    public SharedReferenceHolder(Object value) {
        this.value = value;
    }

    /** The held value, or null. */
    public Object get() {
        return value;
    }
}
