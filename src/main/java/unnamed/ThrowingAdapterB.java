/*
 * A singleton PairConsumer that registers a FieldSpecs entry when the class loads and always
 * throws from accept, using the exception that ThrowHelper.unsupported builds from its first
 * argument.
 */
package unnamed;

public final class ThrowingAdapterB implements PairConsumer {
    public static final ThrowingAdapterB INSTANCE = new ThrowingAdapterB();

    static {
        // The chain nests five annotations around FieldNumberValue 1, with indices 2 through 6,
        // and then adds one more FieldNumber annotation before registration; the second argument
        // of accept is ignored.
        FieldSpecs.register(FieldSpecs.annotate(FieldNumber.class,
                FieldSpecs.withIndex(FieldSpecs.annotate(FieldNumber.class,
                FieldSpecs.withIndex(FieldSpecs.annotate(FieldNumber.class,
                FieldSpecs.withIndex(FieldSpecs.annotate(FieldNumber.class,
                FieldSpecs.withIndex(FieldSpecs.annotate(FieldNumber.class,
                FieldSpecs.withIndex(FieldSpecs.annotate(FieldNumber.class, new FieldNumberValue(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(final Object value, final Object extra) {
        throw ThrowHelper.unsupported(value);
    }
}
