/*
 * Kotlin reflection layer: a predicate on package names. Kind 1 (the only one created) accepts the
 * names whose parent is fqName, i.e. its direct sub-packages.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SubPackagePredicate implements Function1 {
    public final QualifiedName fqName;
    public final int kind;

    public SubPackagePredicate(final QualifiedName fqName, final int kind) {
        this.fqName = fqName;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object name) {
        final QualifiedName it = (QualifiedName) name;
        return !it.isRoot() && it.parent().equals(fqName);
    }
}
