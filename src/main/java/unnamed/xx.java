/*
 * Prints a camera id for CameraStreamConfig.toString.
 */
package unnamed;

public final class xx {

    private xx() {
    }

    public static String b(String cameraId) {
        return "CameraId(" + cameraId + ")";
    }
}
