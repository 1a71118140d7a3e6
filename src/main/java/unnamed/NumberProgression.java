/*
 * An arithmetic progression of ints from first to last (inclusive) by step, as Kotlin's
 * IntProgression builds it: last is the final element actually reached.
 */
package unnamed;

import java.util.Iterator;

import kotlin.ranges.IntProgression;

public final class NumberProgression implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public NumberProgression(int start, int endInclusive, int step) {
        IntProgression progression = IntProgression.Companion.fromClosedRange(start, endInclusive, step);
        this.first = progression.getFirst();
        this.last = progression.getLast();
        this.step = progression.getStep();
    }

    @Override
    public Iterator<Integer> iterator() {
        return IntProgression.Companion.fromClosedRange(first, last, step).iterator();
    }
}
