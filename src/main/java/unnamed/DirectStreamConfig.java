/*
 * A stream configuration whose output exists when the stream is configured.
 */
package unnamed;

import android.util.Size;

import java.util.List;

public final class DirectStreamConfig extends CameraStreamConfig {

    public DirectStreamConfig(Size size, int format, String cameraId, StreamSetting mirrorMode,
            StreamOption dynamicRangeProfile, StreamHint streamUseCase, StreamProfile streamUseHint,
            List sensorPixelModes) {
        super(size, format, cameraId, mirrorMode, dynamicRangeProfile, streamUseCase, streamUseHint,
                sensorPixelModes);
    }
}
