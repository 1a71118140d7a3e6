/*
 * A stream configuration whose output of the given kind is handed in after the stream is
 * configured.
 */
package unnamed;

import android.util.Size;

import java.util.List;

public final class DeferredStreamConfig extends CameraStreamConfig {

    public final OutputKind outputKind;

    public DeferredStreamConfig(Size size, int format, String cameraId, OutputKind outputKind,
            StreamSetting mirrorMode, StreamOption dynamicRangeProfile, StreamHint streamUseCase,
            StreamProfile streamUseHint, List sensorPixelModes) {
        super(size, format, cameraId, mirrorMode, dynamicRangeProfile, streamUseCase, streamUseHint,
                sensorPixelModes);
        this.outputKind = outputKind;
    }
}
