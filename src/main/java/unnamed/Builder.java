/*
 * Collects the parts of a T: x the content type, y the payload, X the metadata.
 */
package unnamed;

public final class Builder<T> {
    public Object x;
    public Object y;
    public Object X;
}
