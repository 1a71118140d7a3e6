/*
 * Kotlin reflection layer: makes the JVM types that JvmTypeMapper maps to.
 */
package unnamed;

public final class JvmTypeFactory {
    public static final JvmTypeFactory INSTANCE = new JvmTypeFactory();

    private JvmTypeFactory() {
    }

    public JvmType createPrimitiveType(final PrimitiveKind kind) {
        return new JvmPrimitiveType(kind);
    }

    public JvmType createObjectType(final String internalName) {
        return new JvmObjectType(internalName);
    }
}
