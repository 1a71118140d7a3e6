/*
 * A singleton PairConsumer that registers a FieldSpecs entry when the class loads and rejects
 * every call, because accept always throws the exception that ThrowHelper.unsupported builds from
 * its first argument.
 */
package unnamed;

public final class ThrowingAdapterA implements PairConsumer {
    public static final ThrowingAdapterA INSTANCE = new ThrowingAdapterA();

    static {
        // The innermost annotation carries FieldNumberValue 1 and is wrapped with indices 2 and 3
        // before the outer FieldNumber annotation is registered.
        FieldSpecs.register(FieldSpecs.annotate(FieldNumber.class,
                FieldSpecs.withIndex(FieldSpecs.annotate(FieldNumber.class,
                FieldSpecs.withIndex(FieldSpecs.annotate(FieldNumber.class, new FieldNumberValue(1)), 2)), 3)));
    }

    @Override
    public final void accept(final Object value, final Object extra) {
        throw ThrowHelper.unsupported(value);
    }
}
