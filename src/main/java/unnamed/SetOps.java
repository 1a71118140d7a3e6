/*
 * Set operations for the project's Java code.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SetOps {
    private SetOps() {
    }

    /** The elements of a that b also holds, in a's order. */
    public static <T> Set<T> intersect(Iterable<T> a, Iterable<T> b) {
        Set<T> result = new LinkedHashSet<>();
        a.forEach(result::add);
        Set<T> other = new LinkedHashSet<>();
        b.forEach(other::add);
        result.retainAll(other);
        return result;
    }
}
