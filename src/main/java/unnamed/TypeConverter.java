/*
 * Converts a script value into the native type a function expects.
 */
package unnamed;

public interface TypeConverter {
    /** True when the value needs no conversion (unless it is a Dynamic). */
    boolean isTrivial();

    /** Converts value in the host's context. */
    Object convert(Object value, ModuleContext context, boolean forceJavascript);
}
