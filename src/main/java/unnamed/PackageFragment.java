/*
 * Kotlin reflection layer: a package fragment, the part of a package that one module declares.
 */
package unnamed;

public interface PackageFragment {
}
