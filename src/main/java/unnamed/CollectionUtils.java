/*
 * Collection helpers shared by the project's classes.
 */
package unnamed;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Joins the texts that transform gives for the items, with separator between them. Set bits in
     * mask take the defaults: 2 no prefix, 4 no postfix.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            kotlin.jvm.functions.Function1 transform, int mask) {
        return kotlin.collections.CollectionsKt.joinToString(items, separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", transform);
    }

    /** The first count items (all of them when there are fewer). */
    public static java.util.List take(Iterable items, int count) {
        return kotlin.collections.CollectionsKt.take(items, count);
    }

    /** The collection itself, seen only as an Iterable. */
    public static Iterable asIterable(Iterable iterable) {
        return iterable;
    }

    /** A new list of the items sorted by comparator; equal items keep their order. */
    public static java.util.List sortedWith(Iterable items, java.util.Comparator comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(items, comparator);
    }
}
