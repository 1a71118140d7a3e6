/*
 * Stand-in for the Expo module API (the Expo host is not served for the JVM): a module builds its
 * definition with the DSL below, which records each function under its name so that the host
 * (here, the host example) can call it with arguments and a promise.
 */
package unnamed

import com.facebook.react.bridge.ReactApplicationContext

abstract class Module {
    /** Handed in by the host before the first call. */
    lateinit var appContext: ModuleContext

    abstract fun definition(): ModuleDefinitionData
}

/** A module function: takes the call's arguments and, for async functions, the promise. */
class ModuleFunction(val async: Boolean, private val body: (List<Any?>, Promise?) -> Any?) {
    fun call(args: List<Any?>, promise: Promise?): Any? = body(args, promise)
}

class ModuleDefinitionData(val name: String, val functions: Map<String, ModuleFunction>)

class ModuleDefinitionBuilder {
    var name = ""
    val functions = LinkedHashMap<String, ModuleFunction>()

    fun Name(name: String) {
        this.name = name
    }

    fun <R> Function(name: String, body: () -> R) {
        functions[name] = ModuleFunction(false) { _, _ -> body() }
    }

    fun AsyncFunction(name: String, body: (Promise) -> Unit) {
        functions[name] = ModuleFunction(true) { _, promise -> body(promise!!) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <P0> AsyncFunction(name: String, body: (P0, Promise) -> Unit) {
        functions[name] = ModuleFunction(true) { args, promise -> body(args[0] as P0, promise!!) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <P0, P1> AsyncFunction(name: String, body: (P0, P1, Promise) -> Unit) {
        functions[name] = ModuleFunction(true) { args, promise -> body(args[0] as P0, args[1] as P1, promise!!) }
    }

    fun build() = ModuleDefinitionData(name, functions)
}

fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
    ModuleDefinitionBuilder().apply(block).build()

interface Promise {
    fun resolve(value: Any?)

    fun reject(code: String, message: String?, cause: Throwable?)
}

open class CodedException(val code: String, message: String?, cause: Throwable?) : Exception(message, cause)

/** The host's context as modules and views see it. */
class ModuleContext(reactContext: ReactApplicationContext?) {
    @JvmField val host = RuntimeContext(reactContext)
    val runtimeContext get() = host

    /** Set by the host when an activity is in front. */
    var activity: android.app.Activity? = null

    fun currentActivity(): android.app.Activity? = activity
}

class RuntimeContext(val reactContext: ReactApplicationContext?) {
    fun getContext(): android.content.Context? = reactContext
}
