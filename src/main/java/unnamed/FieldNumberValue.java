/*
 * A FieldNumber with its number.
 */
package unnamed;

/**
 * Holds a field number fixed at construction and returns it, unchanged, from every number() call.
 */
public final class FieldNumberValue implements FieldNumber {
    private final int number;

    public FieldNumberValue(int number) {
        this.number = number;
    }

    @Override
    public int number() {
        return number;
    }
}
