/*
 * Kotlin reflection layer: gives the package fragments of a package name. isEmpty tells whether there
 * are none, collectPackageFragments adds them to a list, getSubPackagesOf gives the names of the sub-packages.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.functions.Function1;

public interface PackageFragmentProvider {
    boolean isEmpty(QualifiedName fqName);

    void collectPackageFragments(QualifiedName fqName, ArrayList dest);

    Collection getSubPackagesOf(QualifiedName fqName, Function1 predicate);
}
