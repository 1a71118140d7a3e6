package unnamed;

import java.util.ArrayList;

public final class CompositeSupplier implements dw3
{
    public final ArrayList suppliers;

    public CompositeSupplier(ArrayList suppliers) {
        nl3.b("List of suppliers is empty!", !suppliers.isEmpty());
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
            return ek0.a(this.suppliers, other.suppliers);
        }
    }

    @Override
    public final Object get() {
        return new qs1(this);
    }

    @Override
    public final int hashCode() {
        return this.suppliers.hashCode();
    }

    @Override
    public final String toString() {
        it1 helper = ek0.c(this);
        helper.v("list", this.suppliers);
        return helper.toString();
    }
}
