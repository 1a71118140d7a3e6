/*
 * Wraps a raw Class as an AnnotatedTypeRef that reports the class as its type and carries no
 * annotations; getAnnotations always returns the shared EmptyLists instance.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Collection;

public final class ClassTypeToken extends AnnotatedTypeRef {

    public final Class type;

    public ClassTypeToken(Class cls) {
        this.type = cls;
    }

    @Override // unnamed.AnnotatedTypeRef
    public final Collection getAnnotations() {
        return EmptyLists.EMPTY;
    }

    @Override // unnamed.AnnotatedTypeRef
    public final Type getType() {
        return this.type;
    }
}
