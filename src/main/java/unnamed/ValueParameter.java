/*
 * Kotlin reflection layer: a value parameter of a function, with its type.
 */
package unnamed;

public final class ValueParameter {
    public final TypeReference type;

    public ValueParameter(final TypeReference type) {
        this.type = type;
    }

    public TypeReference getType() {
        return type;
    }
}
