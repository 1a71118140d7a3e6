/*
 * Names a stream's image format for CameraStreamConfig.toString.
 */
package unnamed;

import android.graphics.ImageFormat;

/**
 * Turns an android.graphics.ImageFormat code into readable text for CameraStreamConfig.toString.
 * Each listed constant returns its own name, and any other int goes to the default branch, which
 * keeps the number.
 */
public final class ImageFormatNames {

    private ImageFormatNames() {
    }

    /** The ImageFormat constant's name, or UNKNOWN(value) for a format not listed here. */
    public static String nameOf(int format) {
        switch (format) {
            case ImageFormat.PRIVATE: return "PRIVATE";
            case ImageFormat.YUV_420_888: return "YUV_420_888";
            case ImageFormat.YUV_422_888: return "YUV_422_888";
            case ImageFormat.YUV_444_888: return "YUV_444_888";
            case ImageFormat.YCBCR_P010: return "YCBCR_P010";
            case ImageFormat.NV21: return "NV21";
            case ImageFormat.YV12: return "YV12";
            case ImageFormat.Y8: return "Y8";
            case ImageFormat.JPEG: return "JPEG";
            case ImageFormat.JPEG_R: return "JPEG_R";
            case ImageFormat.HEIC: return "HEIC";
            case ImageFormat.DEPTH_JPEG: return "DEPTH_JPEG";
            case ImageFormat.DEPTH16: return "DEPTH16";
            case ImageFormat.DEPTH_POINT_CLOUD: return "DEPTH_POINT_CLOUD";
            case ImageFormat.RAW_SENSOR: return "RAW_SENSOR";
            case ImageFormat.RAW_PRIVATE: return "RAW_PRIVATE";
            case ImageFormat.RAW10: return "RAW10";
            case ImageFormat.RAW12: return "RAW12";
            // An unlisted code shows its number, e.g. 42 gives "UNKNOWN(42)", so two different
            // unknown formats still print differently. The case labels must be distinct
            // compile-time constants.
            default: return "UNKNOWN(" + format + ")";
        }
    }
}
