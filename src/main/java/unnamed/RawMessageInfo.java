/*
 * The layout of a lite message as its dynamicMethod gives it: the default instance, the info
 * string and the objects (field names and field types) that the info refers to.
 */
package unnamed;

public final class RawMessageInfo {
    public final LiteMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
