/*
 * Kotlin reflection layer: declaration helpers.
 */
package unnamed;

public final class DescriptorUtils {
    private DescriptorUtils() {
    }

    /** The function at the top of the overridden chain (the function itself if it overrides none). */
    public static FunctionMember findRootOverride(FunctionMember function) {
        while (function.overridden != null) {
            function = function.overridden;
        }
        return function;
    }

    public static QualifiedName getQualifiedName(final ClassDeclaration classDeclaration) {
        return classDeclaration.name;
    }
}
