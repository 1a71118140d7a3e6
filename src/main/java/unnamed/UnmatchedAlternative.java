/*
 * The alternative of an Either that the value does not match.
 */
package unnamed;

public final class UnmatchedAlternative extends EitherAlternative {
    public static final UnmatchedAlternative INSTANCE = new UnmatchedAlternative();

    private UnmatchedAlternative() {
    }

    @Override
    public Object get() {
        return null;
    }
}
