/*
 * Sets one prop through its setter method: the subclass converts the raw prop value into the
 * argument type the setter expects. A setter of a prop group also carries the prop's index in the
 * group; a single prop's setter has none (null).
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public abstract class PropSetter {
    public final String propType;
    public final Method setter;
    public final Integer index;

    public PropSetter(PropAnnotation annotation, String propType, Method setter) {
        this.propType = propType;
        this.setter = setter;
        this.index = null;
    }

    public PropSetter(PropGroupAnnotation groupAnnotation, String propType, Method setter, int index) {
        this.propType = propType;
        this.setter = setter;
        this.index = index;
    }

    public abstract Object convert(Object value, Context context);
}
