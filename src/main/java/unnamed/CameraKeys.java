package unnamed;

import java.util.HashMap;

public abstract class CameraKeys {
    public static final MetadataKey extensionModeKey;
    public static final MetadataKey captureRequestTagKey;
    public static final MetadataKey ignore3ARequiredParametersKey;

    static {
        HashMap keyRegistry = MetadataKey.c;
        extensionModeKey = MetadataKeyFactory.a("androidx.camera.camera2.pipe.extensionMode", TypeTokens.a.b(Integer.class));
        captureRequestTagKey = MetadataKeyFactory.a("androidx.camera.camera2.pipe.captureRequestTag", TypeTokens.a.b(Object.class));
        ignore3ARequiredParametersKey = MetadataKeyFactory.a("androidx.camera.camera2.pipe.ignore3ARequiredParameters", TypeTokens.a.b(Boolean.class));
    }
}
