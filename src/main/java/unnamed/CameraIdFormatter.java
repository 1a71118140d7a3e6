/*
 * Prints a camera id for CameraStreamConfig.toString.
 */
package unnamed;

public final class CameraIdFormatter {

    private CameraIdFormatter() {
    }

    public static String format(String cameraId) {
        return "CameraId(" + cameraId + ")";
    }
}
