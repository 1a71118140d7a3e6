/*
 * Kotlin reflection layer: sequence helpers, handed on to the Kotlin standard library.
 */
package unnamed;

import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class SequenceUtils {
    private SequenceUtils() {
    }

    /** The elements of the sequence as a list. */
    public static List toList(final Sequence sequence) {
        return SequencesKt.toList(sequence);
    }
}
