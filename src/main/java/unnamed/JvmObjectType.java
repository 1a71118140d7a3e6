/*
 * Kotlin reflection layer: a JVM object type, by the internal name of its class (java/lang/Object).
 */
package unnamed;

public final class JvmObjectType extends JvmType {
    public final String internalName;

    public JvmObjectType(final String internalName) {
        this.internalName = internalName;
    }

    @Override
    public String toString() {
        return internalName;
    }
}
