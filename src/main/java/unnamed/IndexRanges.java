/*
 * Builds index ranges.
 */
package unnamed;

public final class IndexRanges {
    private IndexRanges() {
    }

    /** The indices from start up to, but not including, end; empty when end <= start. */
    public static IndexRange until(int start, int end) {
        return new IndexRange(start, end - 1);
    }
}
