/*
 * Kotlin reflection layer: checks on functions and classes.
 */
package unnamed;

public final class FunctionChecks {
    private FunctionChecks() {
    }

    /** True for a member of a built-in class (one in the kotlin package or below it). */
    public static boolean isSpecial(final FunctionMember function) {
        final Declaration container = function.getContainingDeclaration();
        return container instanceof ClassDeclaration && ((ClassDeclaration) container).name.asString().startsWith("kotlin.");
    }

    /** The primitive kind that a built-in class such as kotlin.Int stands for, or null. */
    public static PrimitiveKind getValueRepresentation(final ClassDeclaration classDeclaration) {
        for (final PrimitiveKind kind : PrimitiveKind.values()) {
            if (classDeclaration.name.asString().equals("kotlin." + kind.typeName)) {
                return kind;
            }
        }
        return null;
    }
}
