/*
 * Collects the parts of a T: the content type, the payload and the metadata.
 */
package unnamed;

public final class Builder<T> {
    public Object contentType;
    public Object payload;
    public Object metadata;
}
