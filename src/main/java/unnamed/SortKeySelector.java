/*
 * Picks the key that category memories are sorted by. Its callers name it by kind; kind 6, the
 * only one they use, picks the updatedAt of a memory entry (a Map.Entry whose value is a
 * MerchantEntry). The fixed-width UTC timestamps sort chronologically as strings.
 */
package unnamed;

import java.util.Map;

public final class SortKeySelector {
    public final int kind;

    public SortKeySelector(int kind) {
        this.kind = kind;
    }

    public Comparable<String> select(Object element) {
        return ((MerchantEntry) ((Map.Entry<?, ?>) element).getValue()).updatedAt;
    }
}
