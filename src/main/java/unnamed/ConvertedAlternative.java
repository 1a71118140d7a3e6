/*
 * The alternative of an Either that was converted when cast.
 */
package unnamed;

public final class ConvertedAlternative extends EitherAlternative {
    public final Object value;

    public ConvertedAlternative(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
