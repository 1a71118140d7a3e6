/*
 * Kotlin reflection layer: a sequence of the results of a function on each element of another
 * sequence, handed on to the Kotlin standard library.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class MappedSequence implements Sequence {
    private final Sequence sequence;

    public MappedSequence(final Sequence source, final Function1 transform) {
        this.sequence = SequencesKt.map(source, transform);
    }

    @Override
    public Iterator iterator() {
        return sequence.iterator();
    }
}
