/*
 * Converts a script value into the native type a function expects.
 */
package unnamed;

public interface TypeConverter {
    /** True when the value needs no conversion (unless it is a Dynamic). */
    boolean a();

    /** Converts value in the host's context. */
    Object b(Object value, ModuleContext context, boolean forceJavascript);
}
