/*
 * A singleton PairConsumer that registers a FieldSpecs entry when the class loads and rejects
 * every call: accept always throws the exception that ThrowHelper.unsupported builds from its
 * first argument.
 */
package unnamed;

public final class ThrowingAdapterC implements PairConsumer {
    public static final ThrowingAdapterC INSTANCE = new ThrowingAdapterC();

    static {
        // Three annotations are nested around FieldNumberValue 1 with indices 2 through 4, and
        // then an outer FieldNumber annotation wraps them before registration.
        FieldSpecs.register(FieldSpecs.annotate(FieldNumber.class,
                FieldSpecs.withIndex(FieldSpecs.annotate(FieldNumber.class,
                FieldSpecs.withIndex(FieldSpecs.annotate(FieldNumber.class,
                FieldSpecs.withIndex(FieldSpecs.annotate(FieldNumber.class, new FieldNumberValue(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(final Object value, final Object extra) {
        throw ThrowHelper.unsupported(value);
    }
}
