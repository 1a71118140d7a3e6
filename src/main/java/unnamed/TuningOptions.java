/*
 * Holds a set of tuning values with field defaults, and a single DEFAULT_INSTANCE registered with
 * LiteMessage when the class loads. The runtime reaches the class through dynamicMethod, which
 * picks an action from a 1-based visit code.
 */
package unnamed;

public final class TuningOptions extends LiteMessage {
    private static final TuningOptions DEFAULT_INSTANCE;

    /**
     * Each new instance, DEFAULT_INSTANCE included, starts from these initializers; bitMap_ and
     * scale_ have none and start at 0.
     */
    private int limit_ = -1;
    private float lowThreshold_ = 0.3F;
    private int retries_ = 5;
    private float midPoint_ = 0.5F;
    private int step_ = 1;
    private boolean enabled_ = true;
    private float decay_ = 0.85F;
    private int bitMap_;
    private float scale_;
    private boolean active_ = true;

    static {
        // DEFAULT_INSTANCE is the object that cases 2, 4 and 5 of dynamicMethod refer to.
        TuningOptions defaultInstance = new TuningOptions();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefault(TuningOptions.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int visitType, LiteMessage methodToInvokeSerializedRequest) {
        // The code is shifted to 0-based, so visitType 3 gives ordinal 2 and the layout info.
        int ordinal = visitType - 1;
        switch (ordinal) {
            case 0 -> {
                // Ordinal 0 always answers with the byte 1.
                return (byte) 1;
            }
            case 2 -> {
                // Message layout info passed to the runtime schema
                Object[] objects =
                        new Object[]{
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                EnumVerifier.INSTANCE,
                                "",
                                "",
                                "",
                                ""
                        };
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3 -> {
                return new TuningOptions();
            }
            case 4 -> {
                return new DefaultInstanceBuilder(DEFAULT_INSTANCE);
            }
            case 5 -> {
                return DEFAULT_INSTANCE;
            }
        }
        // Ordinal 1 and any ordinal not listed above return null.
        return null;
    }
}
