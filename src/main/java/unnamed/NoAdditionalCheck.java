/*
 * Kotlin reflection layer: the extra check of an operator rule that has none; it reports nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class NoAdditionalCheck implements Function1 {
    public static final NoAdditionalCheck INSTANCE = new NoAdditionalCheck();

    private NoAdditionalCheck() {
    }

    @Override
    public Object invoke(final Object function) {
        return null;
    }
}
