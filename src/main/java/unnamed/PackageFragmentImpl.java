/*
 * Kotlin reflection layer: a package fragment with its package name Z.
 */
package unnamed;

public class PackageFragmentImpl implements PackageFragment {
    public final QualifiedName Z;

    public PackageFragmentImpl(final QualifiedName fqName) {
        this.Z = fqName;
    }
}
