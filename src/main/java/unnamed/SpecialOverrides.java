/*
 * Kotlin reflection layer: overrides of built-in members.
 */
package unnamed;

public final class SpecialOverrides {
    private SpecialOverrides() {
    }

    /** The nearest built-in function that the function overrides, or null. */
    public static FunctionMember findOverridden(final FunctionMember function) {
        for (FunctionMember f = function.overridden; f != null; f = f.overridden) {
            if (FunctionChecks.isSpecial(f)) {
                return f;
            }
        }
        return null;
    }
}
