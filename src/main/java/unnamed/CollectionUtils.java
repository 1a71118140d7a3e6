/*
 * Collection helpers shared by the project's classes (one class; members are added as calls need
 * them).
 */
package unnamed;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The collection itself, seen only as an Iterable. */
    public static Iterable asIterable(Iterable iterable) {
        return iterable;
    }
}
