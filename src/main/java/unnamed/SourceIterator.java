/*
 * Walks a CharSequence source by position, from the index it is given, yielding its chars.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SourceIterator implements Iterator<Character> {
    private int index;
    private final CharSequence source;

    public SourceIterator(int index, Object source) {
        this.index = index;
        this.source = (CharSequence) source;
    }

    @Override
    public boolean hasNext() {
        return index < source.length();
    }

    @Override
    public Character next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return source.charAt(index++);
    }
}
