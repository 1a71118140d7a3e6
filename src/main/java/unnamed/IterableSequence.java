/*
 * Kotlin reflection layer: a sequence over the elements of an Iterable (kind 1, the only one
 * created), handed on to the Kotlin standard library.
 */
package unnamed;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class IterableSequence implements Sequence {
    public final int kind;
    private final Sequence sequence;

    public IterableSequence(final int kind, final Iterable iterable) {
        this.kind = kind;
        this.sequence = CollectionsKt.asSequence(iterable);
    }

    @Override
    public Iterator iterator() {
        return sequence.iterator();
    }
}
