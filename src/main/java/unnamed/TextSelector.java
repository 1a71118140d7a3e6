/*
 * Picks the text of a recognized line for joining: kind 1 reads the "text" entry of a spatial line
 * map (the only kind in use).
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class TextSelector implements Function1 {
    private final int kind;

    public TextSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object line) {
        return (String) ((Map) line).get("text");
    }
}
