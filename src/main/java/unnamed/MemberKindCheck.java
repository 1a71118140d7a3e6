/*
 * Kotlin reflection layer: operator checks on where the function is declared.
 */
package unnamed;

public final class MemberKindCheck extends OperatorCheck {
    public static final MemberKindCheck d = new MemberKindCheck("must be a member function");
    public static final MemberKindCheck e = new MemberKindCheck("must be a member or an extension function");

    private MemberKindCheck(final String description) {
        super(description);
    }
}
