/*
 * An immutable repeated field; Y is the empty one that new messages start with.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;

public final class n25<E> extends AbstractList<E> implements x15<E> {
    public static final n25<Object> Y = new n25<>(Collections.emptyList());

    private final List<E> items;

    private n25(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
