/*
 * A lite message type with one shared default instance, registered with the base class when the
 * class loads. A numbered dispatch method returns that default, a builder, a new instance, schema
 * info or a byte flag.
 */
package unnamed;

public final class ConfigMessage2 extends LiteMessage {
    private static final ConfigMessage2 defaultInstance = new ConfigMessage2();
    private int bitField;
    private ConfigPayload config;
    private String label = "";

    static {
        LiteMessage.registerDefault(ConfigMessage2.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int method, LiteMessage other) {
        // The method code is shifted down by one, so code 4 lands on case 3 and returns a new
        // instance. Code 0, or any code above 6, returns null.
        switch (method - 1) {
            case 0: return (byte) 1;
            case 1: return null;
            case 2: return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", ""});
            case 3: return new ConfigMessage2();
            case 4: return new DefaultInstanceBuilder(defaultInstance);
            case 5: return defaultInstance;
            default: return null;
        }
    }
}
