/*
 * Kotlin reflection layer: the extra check of an operator rule that has none; it reports nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class e8 implements Function1 {
    public static final e8 j0 = new e8();

    private e8() {
    }

    @Override
    public Object invoke(final Object function) {
        return null;
    }
}
