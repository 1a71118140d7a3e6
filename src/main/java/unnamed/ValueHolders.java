/*
 * Makes ValueHolders.
 */
package unnamed;

/**
 * Public factory for ValueHolder, whose constructor is package-private; any value, null included,
 * is wrapped as given.
 */
public final class ValueHolders {
    private ValueHolders() {
    }

    public static ValueHolder of(Object value) {
        return new ValueHolder(value);
    }
}
