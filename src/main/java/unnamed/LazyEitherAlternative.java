/*
 * An alternative of an Either that is converted only when first read, after an earlier alternative
 * already matched.
 */
package unnamed;

public final class LazyEitherAlternative extends EitherAlternative {
    private Object value;
    private TypeConverter converter;
    private final ModuleContext context;

    public LazyEitherAlternative(Object value, TypeConverter converter, ModuleContext context) {
        this.value = value;
        this.converter = converter;
        this.context = context;
    }

    @Override
    public synchronized Object get() {
        if (converter != null) {
            value = converter.convert(value, context, true);
            converter = null;
        }
        return value;
    }
}
