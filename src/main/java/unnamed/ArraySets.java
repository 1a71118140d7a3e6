/*
 * Builds sets from arrays.
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ArraySets {
    private ArraySets() {
    }

    /** A set of the values in array order; duplicates appear once. */
    @SafeVarargs
    public static <T> Set<T> of(T... values) {
        return new LinkedHashSet<>(Arrays.asList(values));
    }
}
