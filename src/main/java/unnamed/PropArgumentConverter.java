/*
 * Converts a raw prop value into the argument type a setter method expects, choosing the
 * conversion from converterType, which is fixed at construction. A wrong input type fails its cast
 * with ClassCastException. The float and int cases also accept a Double and narrow it.
 */
package unnamed;

import android.content.Context;

import com.facebook.react.bridge.ColorPropConverter;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.DynamicFromObject;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.lang.reflect.Method;

public final class PropArgumentConverter extends PropSetter {
    /**
     * 0 array, 1 boolean, 2 color, 3 float, 4 int, 5 dynamic and 6 map; any other value treats the
     * input as a String.
     */
    public final int converterType;

    public PropArgumentConverter(PropGroupAnnotation groupAnnotation, String str, Method method, int i, int i2) {
        super(groupAnnotation, str, method, i);
        this.converterType = i2;
    }

    @Override // unnamed.PropSetter
    public final Object convert(Object obj, Context context) {
        int i = this.converterType;
        if (i == 0) {
            // Null passes through the casts in cases 0 and 6 and in the String default without
            // error.
            return (ReadableArray) obj;
        }
        if (i == 1) {
            if (obj == null) {
                return null;
            }
            return (Boolean) obj;
        }
        if (i == 2) {
            if (obj == null) {
                return null;
            }
            return ColorPropConverter.getColor(obj, context);
        }
        if (i == 3) {
            if (obj == null) {
                return null;
            }
            // Example: a Double 1.5 becomes Float 1.5, while any input that is not a Double must
            // already be a Float.
            return Float.valueOf(obj instanceof Double ? (float) ((Number) obj).doubleValue() : ((Float) obj).floatValue());
        }
        if (i == 4) {
            if (obj == null) {
                return null;
            }
            // The int cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
            return Integer.valueOf(obj instanceof Double ? (int) ((Number) obj).doubleValue() : ((Integer) obj).intValue());
        }
        if (i == 5) {
            // Input that is not Dynamic, including null, is wrapped in DynamicFromObject, so this
            // case never returns null.
            return obj instanceof Dynamic ? (Dynamic) obj : new DynamicFromObject(obj);
        }
        if (i == 6) {
            return (ReadableMap) obj;
        }
        return (String) obj;
    }

    /**
     * This constructor passes no index to the superclass, unlike the group-annotation constructor,
     * which forwards i.
     */
    public PropArgumentConverter(PropAnnotation annotation, String str, Method method, int i) {
        super(annotation, str, method);
        this.converterType = i;
    }
}
