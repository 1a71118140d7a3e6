/*
 * Takes two values; the same contract as java.util.function.BiConsumer.
 */
package unnamed;

import java.util.function.BiConsumer;

public interface PairConsumer extends BiConsumer<Object, Object> {
}
