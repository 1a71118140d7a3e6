/*
 * Kotlin reflection layer: a class id, a class's package name and its name relative to the package
 * (nested classes joined by '.'); a local class is marked as such.
 */
package unnamed;

public final class ClassId {
    public final QualifiedName packageName;
    public final QualifiedName relativeClassName;
    public final boolean local;

    public ClassId(final QualifiedName packageName, final QualifiedName relativeClassName, final boolean local) {
        this.packageName = packageName;
        this.relativeClassName = relativeClassName;
        this.local = local;
    }

    /** Written like "kotlin/jvm/JvmField": the package with '/' then the relative name. */
    @Override
    public String toString() {
        return packageName.isRoot() ? relativeClassName.asString()
                : packageName.asString().replace('.', '/') + "/" + relativeClassName.asString();
    }
}
