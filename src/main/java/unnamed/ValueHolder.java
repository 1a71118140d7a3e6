/*
 * Holds one value.
 */
package unnamed;

/**
 * Keeps one value, fixed at construction; outside the package, holders are built through
 * ValueHolders.of.
 */
public final class ValueHolder {
    public final Object value;

    ValueHolder(Object value) {
        this.value = value;
    }
}
