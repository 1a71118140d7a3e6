/*
 * A reference to a Java type together with the annotations it carries.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Collection;

public abstract class AnnotatedTypeRef {
    public abstract Collection getAnnotations();

    public abstract Type getType();
}
