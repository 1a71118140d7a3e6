/*
 * An immutable repeated field; Y is the empty one that new messages start with.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;

public final class ImmutableRepeatedField<E> extends AbstractList<E> implements ProtobufList<E> {
    public static final ImmutableRepeatedField<Object> EMPTY = new ImmutableRepeatedField<>(Collections.emptyList());

    private final List<E> items;

    private ImmutableRepeatedField(List<E> items) {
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
