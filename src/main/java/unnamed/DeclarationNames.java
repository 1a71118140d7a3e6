/*
 * Kotlin reflection layer: names of declarations.
 */
package unnamed;

public final class DeclarationNames {
    private DeclarationNames() {
    }

    /** The qualified name of a class, or of a function: its container's name and its own. */
    public static QualifiedName qualifiedNameOf(final Declaration declaration) {
        if (declaration instanceof FunctionMember) {
            final FunctionMember function = (FunctionMember) declaration;
            return new QualifiedName(qualifiedNameOf(function.container).asString() + "." + function.name.asString());
        }
        return ((ClassDeclaration) declaration).name;
    }
}
