/*
 * A builder of a lite message, started from its default instance: it holds that instance and a
 * new instance (the message's dynamicMethod 4) to build on.
 */
package unnamed;

public final class DefaultInstanceBuilder {
    public final LiteMessage defaultInstance;
    public final LiteMessage instance;

    public DefaultInstanceBuilder(LiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (LiteMessage) defaultInstance.dynamicMethod(4, null);
    }
}
