/*
 * Helpers that change collections in place, shared by the project's classes.
 */
package unnamed;

import java.util.Collection;

public final class MutableCollections {
    private MutableCollections() {
    }

    /** Adds every element of elements to collection; true if the collection changed. */
    public static boolean addAll(Collection collection, Iterable elements) {
        return kotlin.collections.CollectionsKt.addAll(collection, elements);
    }
}
