/*
 * Checks three parts of the camera pipeline configuration under Robolectric: CameraConfig's value
 * equality and the defaults its toString shows, the registered metadata keys and their value
 * types, and how MlKitBridgeUtil.createRequest chooses a direct or deferred stream config. That
 * choice depends on the output kind, a bit-flag argument and the API level. The last test sets
 * Build.VERSION.SDK_INT to 34 through reflection and sets it to 35 again in a finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.ImageFormat;
import android.os.Build;
import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The camera pipeline configuration of issue 9: config, keys, stream configs. */
@RunWith(RobolectricTestRunner.class)
public class CameraPipelineConfigTest {

    @Test
    public void cameraConfigHasDefaultsAndValueEquality() {
        // All three arguments are shared between config and same, so any difference between them
        // comes from CameraConfig itself.
        Context app = RuntimeEnvironment.getApplication();
        CameraThreadConfig threads = new CameraThreadConfig();
        CameraInteropConfig interop = new CameraInteropConfig();
        CameraConfig config = new CameraConfig(app, threads, interop);
        CameraConfig same = new CameraConfig(app, threads, interop);
        assertEquals(same, config);
        assertEquals(same.hashCode(), config.hashCode());
        // Only the thread config is replaced, with a new CameraThreadConfig, and the configs
        // become unequal, so the thread config takes part in equality.
        assertNotEquals(config, new CameraConfig(app, new CameraThreadConfig(), interop));
        // Fields not passed to the constructor print as defaults: metadata value 24, backend value
        // 8, empty flags, and null imageSources and platformApiCompat.
        assertEquals("Config(appContext=" + app + ", threadConfig=" + threads
                + ", cameraMetadataConfig=CameraMetadataConfig(value=24)"
                + ", cameraBackendConfig=CameraBackendConfig(value=8), cameraInteropConfig=" + interop
                + ", imageSources=null, flags=CameraFlags(), platformApiCompat=null)", config.toString());
    }

    @Test
    public void cameraKeysAreRegisteredWithTheirValueTypes() {
        // Each key carries its full name and a value type. A key whose value type is Object
        // accepts any tag value.
        assertEquals("androidx.camera.camera2.pipe.extensionMode", CameraKeys.extensionModeKey.name);
        assertEquals(Integer.class, CameraKeys.extensionModeKey.valueType.getType());
        assertEquals(Object.class, CameraKeys.captureRequestTagKey.valueType.getType());
        assertEquals(Boolean.class, CameraKeys.ignore3ARequiredParametersKey.valueType.getType());
        // Looking the key up by name in the static REGISTRY returns the same instance, so keys
        // register themselves when the CameraKeys fields are initialised.
        assertSame(CameraKeys.ignore3ARequiredParametersKey,
                MetadataKey.REGISTRY.get("androidx.camera.camera2.pipe.ignore3ARequiredParameters"));
    }

    @Test
    public void createRequestBuildsDirectOrDeferredConfigByKindAndFlags() {
        Size size = new Size(640, 480);
        StreamSetting mirror = new StreamSetting(0);
        StreamOption range = new StreamOption(1);
        StreamHint useCase = new StreamHint(4);
        StreamProfile useHint = new StreamProfile(2);
        // The last argument is a camera id string: "0" prints as CameraId(0). No timestamp base is
        // passed, so it prints as null.
        CameraStreamConfig direct = MlKitBridgeUtil.createRequest(ImageFormat.YUV_420_888, 0, OutputKind.DIRECT,
                range, mirror, useCase, useHint, size, "0");
        assertTrue(direct instanceof DirectStreamConfig);
        assertTrue(direct.toString(), direct.toString().startsWith("Config(size=640x480, format=YUV_420_888,"
                + " camera=CameraId(0), mirrorMode=StreamSetting(value=0), timestampBase=null,"
                + " dynamicRangeProfile=StreamOption(value=1), streamUseCase=StreamHint(value=4),"
                + " streamUseHint=StreamProfile(value=2), sensorPixelModes="));
        CameraStreamConfig deferred = MlKitBridgeUtil.createRequest(ImageFormat.PRIVATE, 0, OutputKind.DEFERRED,
                range, mirror, useCase, useHint, size, "1");
        // With flags 0, a DEFERRED kind gives a DeferredStreamConfig that keeps the kind it was
        // given.
        assertSame(OutputKind.DEFERRED, ((DeferredStreamConfig) deferred).outputKind);
        // 0x8 forces DIRECT; 0x40, 0x80 and 0x100 clear option, hint and profile.
        CameraStreamConfig cleared = MlKitBridgeUtil.createRequest(ImageFormat.JPEG, 0x1C8, OutputKind.DEFERRED,
                range, mirror, useCase, useHint, size, null);
        assertTrue(cleared instanceof DirectStreamConfig);
        // None of the set flags touches the mirror mode, so the same StreamSetting instance is
        // kept.
        assertSame(mirror, cleared.mirrorMode);
        assertNull(cleared.dynamicRangeProfile);
        assertNull(cleared.streamUseCase);
        assertNull(cleared.streamUseHint);
        // A null camera id string prints as camera=null rather than failing.
        assertTrue(cleared.toString().startsWith("Config(size=640x480, format=JPEG, camera=null,"));
        // Below API level 35 a RECENT_DEFERRED kind is neither deferred nor direct: the check fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 34);
        try {
            MlKitBridgeUtil.createRequest(ImageFormat.PRIVATE, 0, OutputKind.RECENT_DEFERRED, range, mirror,
                    useCase, useHint, size, "1");
            fail("RECENT_DEFERRED needs API level 35");
        } catch (IllegalStateException expected) {
        } finally {
            // The finally block runs whether or not the expected exception came, so the API level
            // does not stay at 34 for the code that follows.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
