/*
 * Kotlin reflection layer: the JVM primitive kinds, each with its Kotlin class name (kotlin.<typeName>)
 * and the internal name of its JVM wrapper class.
 */
package unnamed;

public enum PrimitiveKind {
    BOOLEAN("Boolean", "java/lang/Boolean"),
    CHAR("Char", "java/lang/Character"),
    BYTE("Byte", "java/lang/Byte"),
    SHORT("Short", "java/lang/Short"),
    INT("Int", "java/lang/Integer"),
    FLOAT("Float", "java/lang/Float"),
    LONG("Long", "java/lang/Long"),
    DOUBLE("Double", "java/lang/Double");

    public final String typeName;
    public final String wrapperName;

    PrimitiveKind(final String typeName, final String wrapperName) {
        this.typeName = typeName;
        this.wrapperName = wrapperName;
    }
}
