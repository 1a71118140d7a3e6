/*
 * Int range builders over Kotlin's kotlin.ranges functions, giving NumberProgression values.
 */
package unnamed;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class RangeUtils {
    private RangeUtils() {
    }

    /** from up to but not including to, by 1; empty when to <= from. */
    public static NumberProgression until(int from, int to) {
        IntRange range = RangesKt.until(from, to);
        return new NumberProgression(range.getFirst(), range.getLast(), 1);
    }

    /** The same first element and direction as progression, by step (which must be positive). */
    public static NumberProgression step(NumberProgression progression, int step) {
        IntProgression stepped = RangesKt.step(
                IntProgression.Companion.fromClosedRange(progression.first, progression.last, progression.step), step);
        return new NumberProgression(stepped.getFirst(), stepped.getLast(), stepped.getStep());
    }
}
