/*
 * Stand-in for the Expo module API's CppType (not served for the JVM): a C++ type of the bridge
 * and the Kotlin class (x) whose instances it carries.
 */
package expo.modules.kotlin.jni;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class CppType {
    public final KClass x;

    public CppType(Class type) {
        this.x = JvmClassMappingKt.getKotlinClass(type);
    }
}
