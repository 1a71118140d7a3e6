/*
 * The text of an Either's type for its cast error message (kind 6): the type's own description.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TypeDescriber implements Function1 {
    public final int kind;

    public TypeDescriber(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object type) {
        return String.valueOf(type);
    }
}
