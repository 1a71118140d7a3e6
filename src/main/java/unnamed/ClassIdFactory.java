/*
 * Kotlin reflection layer: makes class ids (ClassId).
 */
package unnamed;

public final class ClassIdFactory {
    private ClassIdFactory() {
    }

    /** The class id of a name written like "kotlin/jvm/internal/RepeatableContainer". */
    public static ClassId fromInternalName(final String internalName, final boolean local) {
        final int slash = internalName.lastIndexOf('/');
        return new ClassId(new QualifiedName(internalName.substring(0, Math.max(slash, 0)).replace('/', '.')),
                new QualifiedName(internalName.substring(slash + 1)), local);
    }

    /** The class id of a top-level class: the package is the name's parent. */
    public static ClassId topLevel(final QualifiedName fqName) {
        final QualifiedName parent = fqName.parent();
        final String name = fqName.asString();
        return new ClassId(parent, new QualifiedName(parent.isRoot() ? name : name.substring(parent.asString().length() + 1)), false);
    }
}
