/*
 * The bridge type a BridgeComponent returns.
 */
package unnamed;

public enum ReturnType {
    INT_ARRAY
}
