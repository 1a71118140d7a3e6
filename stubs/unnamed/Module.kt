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

class ModuleDefinitionData(
    val name: String,
    val functions: Map<String, ModuleFunction>,
    val views: Map<String, ViewDefinition> = emptyMap()
)

/** A view the module registers: its class, the events it sends and the props the host may set. */
class ViewDefinition(val type: Class<out android.view.View>) {
    val events = ArrayList<String>()
    val props = LinkedHashMap<String, (android.view.View, Any?) -> Unit>()

    fun Events(vararg names: String) {
        events += names
    }

    @Suppress("UNCHECKED_CAST")
    fun <V : android.view.View, P> Prop(name: String, body: (V, P) -> Unit) {
        props[name] = { view, value -> body(view as V, value as P) }
    }

    fun create(context: android.content.Context, appContext: ModuleContext): android.view.View =
        type.getConstructor(android.content.Context::class.java, ModuleContext::class.java).newInstance(context, appContext)
}

class ModuleDefinitionBuilder {
    var name = ""
    val functions = LinkedHashMap<String, ModuleFunction>()
    val views = LinkedHashMap<String, ViewDefinition>()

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

    fun View(type: kotlin.reflect.KClass<out android.view.View>, block: ViewDefinition.() -> Unit) {
        views[type.java.simpleName] = ViewDefinition(type.java).apply(block)
    }

    fun build() = ModuleDefinitionData(name, functions, views)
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

    /** Set by the host to receive the events of its views: event name and value. */
    var onViewEvent: ((String, Any?) -> Unit)? = null
}

class RuntimeContext(val reactContext: ReactApplicationContext?) {
    fun getContext(): android.content.Context? = reactContext
}
