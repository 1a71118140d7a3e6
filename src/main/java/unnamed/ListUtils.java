/*
 * List helpers shared by the project's classes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

public final class ListUtils {
    private ListUtils() {
    }

    /** An immutable list holding only the given element. */
    public static List singleton(Object element) {
        return Collections.singletonList(element);
    }

    /** A fixed-size list over the given elements; no elements give the shared empty list. */
    public static List listOf(Object[] elements) {
        return elements.length == 0 ? EmptyLists.EMPTY : Arrays.asList(elements);
    }

    /** The first element; an empty list throws NoSuchElementException. */
    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new java.util.NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    /** Pairs of elements at the same position, as long as the shorter of the two. */
    public static ArrayList<Pair> zip(Iterable a, Iterable b) {
        ArrayList<Pair> pairs = new ArrayList<>();
        Iterator first = a.iterator();
        Iterator second = b.iterator();
        while (first.hasNext() && second.hasNext()) {
            pairs.add(new Pair(first.next(), second.next()));
        }
        return pairs;
    }
}
