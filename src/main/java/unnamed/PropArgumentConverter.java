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

    public PropArgumentConverter(PropGroupAnnotation groupAnnotation, String propType, Method method, int index, int converterType) {
        super(groupAnnotation, propType, method, index);
        this.converterType = converterType;
    }

    @Override // unnamed.PropSetter
    public final Object convert(Object value, Context context) {
        if (converterType == 0) {
            // Null passes through the casts in cases 0 and 6 and in the String default without
            // error.
            return (ReadableArray) value;
        }
        if (converterType == 1) {
            if (value == null) {
                return null;
            }
            return (Boolean) value;
        }
        if (converterType == 2) {
            if (value == null) {
                return null;
            }
            return ColorPropConverter.getColor(value, context);
        }
        if (converterType == 3) {
            if (value == null) {
                return null;
            }
            // Example: a Double 1.5 becomes Float 1.5, while any input that is not a Double must
            // already be a Float.
            return Float.valueOf(value instanceof Double ? (float) ((Number) value).doubleValue() : ((Float) value).floatValue());
        }
        if (converterType == 4) {
            if (value == null) {
                return null;
            }
            // The int cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
            return Integer.valueOf(value instanceof Double ? (int) ((Number) value).doubleValue() : ((Integer) value).intValue());
        }
        if (converterType == 5) {
            // Input that is not Dynamic, including null, is wrapped in DynamicFromObject, so this
            // case never returns null.
            return value instanceof Dynamic ? (Dynamic) value : new DynamicFromObject(value);
        }
        if (converterType == 6) {
            return (ReadableMap) value;
        }
        return (String) value;
    }

    /**
     * This constructor passes no index to the superclass, unlike the group-annotation constructor,
     * which forwards index.
     */
    public PropArgumentConverter(PropAnnotation annotation, String propType, Method method, int converterType) {
        super(annotation, propType, method);
        this.converterType = converterType;
    }
}
