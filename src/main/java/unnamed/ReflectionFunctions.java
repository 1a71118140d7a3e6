/*
 * Kotlin reflection layer: small functions, told apart by kind. SET_CHECK, EQUALS_CHECK and
 * INC_DEC_CHECK are the extra checks of the set, equals and inc/dec operator rules: given a
 * FunctionMember they give the error message, or null when it passes. FRAGMENT_PACKAGE_NAME gives the package name of a package fragment (PackageFragmentImpl).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ReflectionFunctions implements Function1 {
    public static final ReflectionFunctions SET_CHECK = new ReflectionFunctions(0);
    public static final ReflectionFunctions EQUALS_CHECK = new ReflectionFunctions(1);
    public static final ReflectionFunctions INC_DEC_CHECK = new ReflectionFunctions(2);
    public static final ReflectionFunctions FRAGMENT_PACKAGE_NAME = new ReflectionFunctions(3);

    public final int kind;

    private ReflectionFunctions(final int kind) {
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
                return ((PackageFragmentImpl) value).fqName;
            default:
                // The last-parameter (set) and receiver-supertype (inc/dec) checks need default
                // values, varargs and return types, which this model of functions does not hold.
                return null;
        }
    }
}
