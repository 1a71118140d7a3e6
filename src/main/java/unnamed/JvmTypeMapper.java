/*
 * Kotlin reflection layer: maps a Kotlin type to its JVM type.
 */
package unnamed;

public final class JvmTypeMapper {
    private JvmTypeMapper() {
    }

    /**
     * A class with a primitive kind (kotlin.Int, ...) maps to the primitive, or to its wrapper class
     * when the type is nullable; kotlin.Any to java/lang/Object; other classes to their qualified
     * name with '/' for '.'.
     */
    public static Object mapType(final TypeReference type, final JvmTypeFactory factory, final TypeMappingMode mode) {
        final ClassDeclaration classifier = (ClassDeclaration) type.getConstructor().getClassifier();
        final PrimitiveKind kind = FunctionChecks.getValueRepresentation(classifier);
        if (kind != null) {
            return ((KotlinTypeRef) type).isMarkedNullable() ? factory.createObjectType(kind.wrapperName) : factory.createPrimitiveType(kind);
        }
        final String name = DescriptorUtils.getQualifiedName(classifier).asString();
        return factory.createObjectType(name.equals("kotlin.Any") ? "java/lang/Object" : name.replace('.', '/'));
    }
}
