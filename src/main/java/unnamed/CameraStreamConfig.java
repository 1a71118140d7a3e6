/*
 * Holds the settings of one camera output stream (size, pixel format, camera id and stream
 * options) and renders them as one debug string. The constructor stores each argument as given,
 * with no checks or copies, so a caller that later changes the sensorPixelModes list also changes
 * what this config reports.
 */
package unnamed;

import android.util.Size;

import java.util.List;

public abstract class CameraStreamConfig
{
	public final Size size;

	public final int format;

	public final String cameraId;

	public final StreamSetting mirrorMode;

	public final StreamOption dynamicRangeProfile;

	public final StreamHint streamUseCase;

	public final StreamProfile streamUseHint;

	public final List sensorPixelModes;

	public CameraStreamConfig(
		Size size,
		int format,
		String cameraId,
		StreamSetting mirrorMode,
		StreamOption dynamicRangeProfile,
		StreamHint streamUseCase,
		StreamProfile streamUseHint,
		List sensorPixelModes)
    {
        this.size = size;
        this.format = format;
        this.cameraId = cameraId;
        this.mirrorMode = mirrorMode;
        this.dynamicRangeProfile = dynamicRangeProfile;
        this.streamUseCase = streamUseCase;
        this.streamUseHint = streamUseHint;
        this.sensorPixelModes = sensorPixelModes;
    }

    /**
     * Builds the text in one pass. The format number is turned into a name through
     * ImageFormatNames, and timestampBase is written as the fixed text null because no field holds
     * it.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Config(size=").append(size).append(", format=")
                .append(ImageFormatNames.nameOf(format)).append(", camera=");
        Object camera;
        // A null camera id prints as null and is never passed to CameraIdFormatter.
        if (cameraId == null) {
            camera = "null";
        } else {
            camera = CameraIdFormatter.format(cameraId);
        }

        return builder.append(camera).append(", mirrorMode=").append(mirrorMode).append(", timestampBase=null, dynamicRangeProfile=").append(dynamicRangeProfile).append(", streamUseCase=").append(streamUseCase).append(", streamUseHint=").append(streamUseHint).append(", sensorPixelModes=").append(sensorPixelModes).append(')').toString();
    }
}
