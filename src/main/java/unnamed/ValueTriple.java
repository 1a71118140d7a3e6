package unnamed;

public final class ValueTriple {
    public final ContentType contentType;
    public final Payload payload;
    public final Metadata metadata;

    public ValueTriple(Builder<?> builder) {
        this.contentType = (ContentType) builder.x;
        this.payload = (Payload) builder.y;
        this.metadata = (Metadata) builder.X;
    }
}
