/*
 * What CompositeSupplier.get() builds: the values of all its suppliers, in list order.
 */
package unnamed;

import com.google.common.base.Supplier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SuppliedValues {
    public final List<Object> parts;

    public SuppliedValues(CompositeSupplier composite) {
        List<Object> values = new ArrayList<>();
        for (Object supplier : composite.suppliers) {
            values.add(((Supplier<?>) supplier).get());
        }
        this.parts = Collections.unmodifiableList(values);
    }
}
