/*
 * Kotlin reflection layer: error types, which stand where a type could not be built. An error type
 * is the type of an error class named by its message.
 */
package unnamed;

public final class ErrorTypes {
    private ErrorTypes() {
    }

    public static KotlinTypeRef createErrorType(final ErrorTypeKind kind, final String[] args) {
        return new ClassDeclaration("[Error type: " + String.format(kind.format, (Object[]) args) + "]").getDefaultType();
    }
}
