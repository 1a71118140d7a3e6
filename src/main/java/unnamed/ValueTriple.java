/*
 * An immutable trio of content type, payload and metadata copied from a builder.
 */
package unnamed;

public final class ValueTriple {
    public final ContentType contentType;
    public final Payload payload;
    public final Metadata metadata;

    /**
     * Each cast throws ClassCastException if a builder field has the wrong type. A null field
     * passes through as null.
     */
    public ValueTriple(Builder<?> builder) {
        this.contentType = (ContentType) builder.contentType;
        this.payload = (Payload) builder.payload;
        this.metadata = (Metadata) builder.metadata;
    }
}
