/*
 * The kind of output a camera stream is built for. MlKitBridgeUtil.createRequest builds a
 * DirectStreamConfig for DIRECT, a DeferredStreamConfig for the DEFERRED kinds, and for the
 * RECENT_DEFERRED kinds only on API level 35 or higher.
 */
package unnamed;

public enum OutputKind {
    DIRECT,
    DEFERRED,
    DEFERRED_ALT,
    RECENT_DEFERRED,
    RECENT_DEFERRED_ALT
}
