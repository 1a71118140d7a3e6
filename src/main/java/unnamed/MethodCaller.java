/*
 * Kotlin reflection layer: calls a Java method for a Kotlin callable. The callable's arguments are
 * the method's parameters, preceded by the instance when one is required. requiresInstance is taken
 * from the method (not static) when bit 0x2 of defaults is set, else as given; the other bits of
 * defaults stand for arguments this model does not take.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public abstract class MethodCaller {
    public final Method method;
    public final boolean requiresInstance;

    public MethodCaller(final Method method, final boolean requiresInstance, final int defaults) {
        this.method = method;
        this.requiresInstance = (defaults & 0x2) != 0 ? !Modifier.isStatic(method.getModifiers()) : requiresInstance;
    }

    public abstract Object call(Object[] args) throws IllegalAccessException, InvocationTargetException;

    /** Checks the argument count: the method's parameters, plus one for a required instance. */
    public final void checkArgumentCount(final Object[] args) {
        final int expected = method.getParameterCount() + (requiresInstance ? 1 : 0);
        if (args.length != expected) {
            throw new IllegalArgumentException("Callable expects " + expected + " arguments, but " + args.length + " were provided.");
        }
    }

    /** Checks that the object is an instance of the method's class. */
    public final void checkInstance(final Object instance) {
        if (!method.getDeclaringClass().isInstance(instance)) {
            throw new IllegalArgumentException("An object member requires the object instance passed as the first argument.");
        }
    }

    /** Calls the method on the receiver (null for a static method) with the arguments. */
    public final Object invokeMethod(final Object receiver, final Object[] args) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, args);
    }
}
