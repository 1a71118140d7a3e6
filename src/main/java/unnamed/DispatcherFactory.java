/*
 * Marks the module that provides the Main dispatcher: MainDispatcherLoader finds one of these and
 * then builds the HandlerDispatcher over the main looper.
 */
package unnamed;

public final class DispatcherFactory {
}
