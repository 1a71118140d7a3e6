package unnamed;

public final class ValueTriple {
    public final ContentType primary;
    public final Payload secondary;
    public final Metadata tertiary;

    public ValueTriple(Builder<?> cfg) {
        this.primary = (ContentType) cfg.x;
        this.secondary = (Payload) cfg.y;
        this.tertiary = (Metadata) cfg.X;
    }
}
