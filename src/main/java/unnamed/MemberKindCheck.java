/*
 * Kotlin reflection layer: operator checks on where the function is declared.
 */
package unnamed;

public final class MemberKindCheck extends OperatorCheck {
    public static final MemberKindCheck MEMBER = new MemberKindCheck("must be a member function");
    public static final MemberKindCheck MEMBER_OR_EXTENSION = new MemberKindCheck("must be a member or an extension function");

    private MemberKindCheck(final String description) {
        super(description);
    }
}
