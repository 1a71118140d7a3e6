package unnamed;

public final class ConfigMessage2 extends r15 {
    private static final ConfigMessage2 defaultInstance = new ConfigMessage2();
    private int bitField;
    private ConfigPayload config;
    private String label = "";

    static {
        r15.d(ConfigMessage2.class, defaultInstance);
    }

    @Override
    public final Object i(int method, r15 other) {
        switch (method - 1) {
            case 0: return (byte) 1;
            case 1: return null;
            case 2: return new o25(defaultInstance, "", new Object[]{"", "", ""});
            case 3: return new ConfigMessage2();
            case 4: return new DefaultInstanceBuilder(defaultInstance);
            case 5: return defaultInstance;
            default: return null;
        }
    }
}
