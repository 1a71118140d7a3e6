/*
 * Kotlin reflection layer: a class, known by its qualified name. Its default type is the class
 * itself, not nullable.
 */
package unnamed;

public class ClassDeclaration implements Classifier, Declaration {
    public final QualifiedName name;

    public ClassDeclaration(final String qualifiedName) {
        this.name = new QualifiedName(qualifiedName);
    }

    @Override
    public DefaultType getDefaultType() {
        return new DefaultType(this, false, null);
    }

    @Override
    public String toString() {
        return name.asString();
    }
}
