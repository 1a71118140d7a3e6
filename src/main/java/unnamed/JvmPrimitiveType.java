/*
 * Kotlin reflection layer: a JVM primitive type.
 */
package unnamed;

public final class JvmPrimitiveType extends JvmType {
    public final PrimitiveKind kind;

    public JvmPrimitiveType(final PrimitiveKind kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return kind.name().toLowerCase(java.util.Locale.ROOT);
    }
}
