/*
 * A native part that hands values to the React Native bridge: whether it is on, the type it
 * returns and how a native value becomes a bridge array.
 */
package unnamed;

public interface BridgeComponent {
    boolean isEnabled();

    ReturnType getReturnType();

    /** Converts value into the bridge form that getReturnType names. */
    Object toWritableArray(Object value);
}
