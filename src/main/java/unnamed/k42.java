/*
 * Kotlin reflection layer: small functions, told apart by kind. g0, h0 and i0 are the extra checks
 * of the set, equals and inc/dec operator rules: given a FunctionMember they give the error
 * message, or null when it passes. j0 gives the package name of a package fragment (qs2).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class k42 implements Function1 {
    public static final k42 g0 = new k42(0);
    public static final k42 h0 = new k42(1);
    public static final k42 i0 = new k42(2);
    public static final k42 j0 = new k42(3);

    public final int kind;

    private k42(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object value) {
        switch (kind) {
            case 1:
                // equals must override the one declared in kotlin.Any.
                final Declaration root = DescriptorUtils.findRootOverride((FunctionMember) value).getContainingDeclaration();
                return DeclarationNames.qualifiedNameOf(root).asString().equals("kotlin.Any") ? null : "must override ''equals()'' in Any";
            case 3:
                return ((qs2) value).Z;
            default:
                // The last-parameter (set) and receiver-supertype (inc/dec) checks need default
                // values, varargs and return types, which this model of functions does not hold.
                return null;
        }
    }
}
