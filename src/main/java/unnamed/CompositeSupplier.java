/*
 * Groups a non-empty list of suppliers into one Guava Supplier, whose get() wraps this group in a
 * new SuppliedValues on every call. Equality, hash code and toString all depend on the list alone,
 * so two composites over equal lists compare equal and hash alike.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

import java.util.ArrayList;

public final class CompositeSupplier implements Supplier
{
    public final ArrayList suppliers;

    public CompositeSupplier(ArrayList suppliers) {
        // An empty list fails here with IllegalArgumentException, and a null list throws
        // NullPointerException from isEmpty.
        Preconditions.checkArgument(!suppliers.isEmpty(), "List of suppliers is empty!");
        this.suppliers = suppliers;
    }

    @Override
    public final boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof CompositeSupplier)) {
            return false;
        } else {
            CompositeSupplier other = (CompositeSupplier)o;
            return Objects.equal(this.suppliers, other.suppliers);
        }
    }

    @Override
    public final Object get() {
        return new SuppliedValues(this);
    }

    @Override
    public final int hashCode() {
        return this.suppliers.hashCode();
    }

    @Override
    public final String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
        helper.add("list", this.suppliers);
        return helper.toString();
    }
}
