/*
 * Stand-in for the Expo view API (not served for the JVM): ExpoViewBase is the base of the native
 * views a module registers, and EventDelegate declares one event of such a view. Invoking the event
 * hands its name and value to the host through ModuleContext.onViewEvent.
 */
package unnamed

import android.content.Context
import android.widget.LinearLayout
import kotlin.reflect.KProperty

open class ExpoViewBase(context: Context, val appContext: ModuleContext) : LinearLayout(context) {
    open val shouldUseAndroidLayout = false
}

/** An event of [view], named after the property it is delegated to; [coalescingKey] is unused here. */
class EventDelegate<T>(private val view: ExpoViewBase, private val coalescingKey: ((T) -> Short)?) :
    CaptureCallback<T>, CaptureDispatcher {
    private var name = ""

    operator fun getValue(thisRef: Any?, property: KProperty<*>): CaptureCallback<T> {
        name = property.name
        return this
    }

    override fun invoke(value: T) = dispatch(value)

    override fun dispatch(event: Any?) {
        view.appContext.onViewEvent?.invoke(name, event)
    }
}
