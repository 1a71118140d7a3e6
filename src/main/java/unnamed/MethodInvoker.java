/*
 * Calls a reflected Method in one of three ways, chosen by kind. In each way, checkArgumentCount
 * runs on the arguments before the call. The receiver is then either taken from the arguments or
 * left null.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInvoker extends MethodCaller {
    /** 0: receiver is the first argument, 1: first argument is checked then dropped, other: static call. */
    public final int kind;

    /**
     * This constructor always gives kind 0 and passes requiresInstance as false.
     */
    public MethodInvoker(Method method) {
        super(method, false, 6);
        kind = 0;
    }

    @Override
    public final Object call(Object[] args) throws IllegalAccessException, InvocationTargetException {
        switch (kind) {
            case 0:
                checkArgumentCount(args);
                // The first argument becomes the receiver and the rest become the parameters; with
                // one argument the method gets an empty array.
                return invokeMethod(args[0], args.length <= 1 ? new Object[0] : ArrayUtils.copyOfRange(args, 1, args.length));
            case 1:
                checkArgumentCount(args);
                // The first argument, or null when there are none, goes to checkInstance. The
                // invocation itself still uses a null receiver.
                checkInstance(ArrayUtils.firstOrNull(args));
                return invokeMethod(null, args.length <= 1 ? new Object[0] : ArrayUtils.copyOfRange(args, 1, args.length));
            default:
                checkArgumentCount(args);
                // Any kind other than 0 or 1 passes the whole array unchanged as parameters.
                return invokeMethod(null, args);
        }
    }

    public MethodInvoker(Method method, boolean requiresInstance, int defaults, int kind) {
        super(method, requiresInstance, defaults);
        this.kind = kind;
    }
}
