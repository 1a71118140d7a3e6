/*
 * Kotlin reflection layer: the elements of a sequence for which the predicate gives sendWhen,
 * handed on to the Kotlin standard library.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class FilteredSequence implements Sequence {
    private final Sequence sequence;

    public FilteredSequence(final Sequence source, final boolean sendWhen, final Function1 predicate) {
        this.sequence = sendWhen ? SequencesKt.filter(source, predicate) : SequencesKt.filterNot(source, predicate);
    }

    @Override
    public Iterator iterator() {
        return sequence.iterator();
    }
}
