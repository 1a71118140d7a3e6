/*
 * An alternative of an Either that is converted only when first read, after an earlier alternative
 * already matched.
 */
package unnamed;

public final class a84 extends fl0 {
    private Object value;
    private d54 converter;
    private final ModuleContext context;

    public a84(Object value, d54 converter, ModuleContext context) {
        this.value = value;
        this.converter = converter;
        this.context = context;
    }

    @Override
    public synchronized Object get() {
        if (converter != null) {
            value = converter.b(value, context, true);
            converter = null;
        }
        return value;
    }
}
