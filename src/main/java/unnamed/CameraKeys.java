/*
 * Creates three metadata keys once, when the class loads. Each key pairs a fixed string name with
 * a type token: Integer for the extension mode, Object for the request tag and Boolean for the 3A
 * flag.
 */
package unnamed;

import java.util.HashMap;

public abstract class CameraKeys {
    public static final MetadataKey extensionModeKey;
    public static final MetadataKey captureRequestTagKey;
    public static final MetadataKey ignore3ARequiredParametersKey;

    static {
        HashMap keyRegistry = MetadataKey.REGISTRY;
        // The type token fixes the value type each key carries. Callers read and write these
        // shared static keys and never build their own.
        extensionModeKey = MetadataKeyFactory.create("androidx.camera.camera2.pipe.extensionMode", TypeTokens.INSTANCE.typeOf(Integer.class));
        captureRequestTagKey = MetadataKeyFactory.create("androidx.camera.camera2.pipe.captureRequestTag", TypeTokens.INSTANCE.typeOf(Object.class));
        ignore3ARequiredParametersKey = MetadataKeyFactory.create("androidx.camera.camera2.pipe.ignore3ARequiredParameters", TypeTokens.INSTANCE.typeOf(Boolean.class));
    }
}
