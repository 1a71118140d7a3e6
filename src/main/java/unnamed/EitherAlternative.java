/*
 * One alternative of an Either as castToEither leaves it: converted, to be converted when read, or
 * not matching.
 */
package unnamed;

public abstract class EitherAlternative {
    /** The converted value; null when the alternative does not match. */
    public abstract Object get();
}
