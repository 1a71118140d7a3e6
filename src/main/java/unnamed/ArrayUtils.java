/*
 * Array helpers shared by the project's classes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** The longs as a new list of boxed values. */
    public static List longsToList(long[] array) {
        ArrayList<Long> list = new ArrayList<>(array.length);
        for (long value : array) {
            list.add(value);
        }
        return list;
    }

    /** The floats as a new list of boxed values. */
    public static List floatsToList(float[] array) {
        ArrayList<Float> list = new ArrayList<>(array.length);
        for (float value : array) {
            list.add(value);
        }
        return list;
    }

    /** The doubles as a new list of boxed values. */
    public static List doublesToList(double[] array) {
        ArrayList<Double> list = new ArrayList<>(array.length);
        for (double value : array) {
            list.add(value);
        }
        return list;
    }

    /** A copy of the elements from fromIndex (inclusive) to toIndex (exclusive). */
    public static Object[] copyOfRange(Object[] array, int fromIndex, int toIndex) {
        return Arrays.copyOfRange(array, fromIndex, toIndex);
    }

    /** The first element, or null for an empty array. */
    public static Object firstOrNull(Object[] array) {
        return array.length == 0 ? null : array[0];
    }

    /** The bytes as one text, each turned to text by format, with no separator. */
    public static String joinToString(byte[] bytes, HexFormatter format) {
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            text.append(format.format(value));
        }
        return text.toString();
    }
}
