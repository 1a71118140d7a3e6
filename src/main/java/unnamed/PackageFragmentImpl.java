/*
 * Kotlin reflection layer: a package fragment with its package name fqName.
 */
package unnamed;

public class PackageFragmentImpl implements PackageFragment {
    public final QualifiedName fqName;

    public PackageFragmentImpl(final QualifiedName fqName) {
        this.fqName = fqName;
    }
}
