/*
 * Stand-in for the Expo module API's SingleType (not served for the JVM): one script-side type,
 * named by its C++ type (a).
 */
package expo.modules.kotlin.jni;

public class SingleType {
    public final CppType a;

    public SingleType(CppType a) {
        this.a = a;
    }
}
