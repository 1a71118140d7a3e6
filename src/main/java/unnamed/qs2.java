/*
 * Kotlin reflection layer: a package fragment with its package name Z.
 */
package unnamed;

public class qs2 implements ps2 {
    public final QualifiedName Z;

    public qs2(final QualifiedName fqName) {
        this.Z = fqName;
    }
}
