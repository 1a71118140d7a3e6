/*
 * The comparators that order category memories. Kind 0 compares by the key a SortKeySelector
 * picks (oldest first); kind 1 reverses the comparator it wraps, so the newest memories come
 * first and the 1000 kept are the newest.
 */
package unnamed;

import java.util.Comparator;

public final class ComparatorWrapper implements Comparator<Object> {
    public final int kind;
    private final Object inner;

    public ComparatorWrapper(int kind, SortKeySelector keys) {
        this.kind = kind;
        this.inner = keys;
    }

    public ComparatorWrapper(int kind, Comparator<Object> order) {
        this.kind = kind;
        this.inner = order;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object a, Object b) {
        if (kind == 1) {
            return ((Comparator<Object>) inner).compare(b, a);
        }
        SortKeySelector keys = (SortKeySelector) inner;
        return ((Comparable<Object>) (Object) keys.select(a)).compareTo(keys.select(b));
    }
}
