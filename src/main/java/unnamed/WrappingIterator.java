/*
 * Wraps the Enumeration that a SwitchableIterable holds as its source as an Iterator.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Iterator;

public final class WrappingIterator implements Iterator<Object> {
    private final Enumeration<?> enumeration;

    public WrappingIterator(SwitchableIterable owner) {
        this.enumeration = (Enumeration<?>) owner.source;
    }

    @Override
    public boolean hasNext() {
        return enumeration.hasMoreElements();
    }

    @Override
    public Object next() {
        return enumeration.nextElement();
    }
}
