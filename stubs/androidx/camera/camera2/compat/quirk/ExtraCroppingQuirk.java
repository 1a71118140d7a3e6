/*
 * Stand-in for the camera library's ExtraCroppingQuirk (CameraX, not served for the JVM): the quirk
 * of a device whose camera crops its outputs more than asked. The stand-in camera here gives whole
 * image files, so whether the device has the quirk is a setting: the system property
 * camera.extraCropping=true.
 */
package androidx.camera.camera2.compat.quirk;

public class ExtraCroppingQuirk {

    /** Whether this device has the quirk. */
    public static boolean load() {
        return Boolean.getBoolean("camera.extraCropping");
    }
}
