/*
 * Kotlin reflection layer: gives the package fragments of a package name. a tells whether there are
 * none, b adds them to a list, f gives the names of the sub-packages.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.functions.Function1;

public interface PackageFragmentProvider {
    boolean a(QualifiedName fqName);

    void b(QualifiedName fqName, ArrayList dest);

    Collection f(QualifiedName fqName, Function1 predicate);
}
