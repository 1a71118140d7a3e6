/*
 * Field specs: an annotation type over a value (a FieldNumber or an inner spec), with the index it
 * was given. Specs are built by annotate and withIndex and kept by register.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FieldSpecs {
    /** The specs registered so far, in order. */
    static final List<FieldSpecs> registered = new CopyOnWriteArrayList<>();

    public final Class<?> type;
    public final Object value;
    public final int index;

    private FieldSpecs(Class<?> type, Object value, int index) {
        this.type = type;
        this.value = value;
        this.index = index;
    }

    public static FieldSpecs annotate(Class<?> type, Object value) {
        return new FieldSpecs(type, value, 0);
    }

    public static FieldSpecs withIndex(FieldSpecs spec, int index) {
        return new FieldSpecs(spec.type, spec.value, index);
    }

    public static void register(FieldSpecs spec) {
        registered.add(spec);
    }
}
