/*
 * Holds the ExtraCroppingQuirk looked up from the device quirk registry at construction time.
 */
package unnamed;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;

public final class CameraQuirks {
    public final ExtraCroppingQuirk extraCroppingQuirk;

    public CameraQuirks(int i) {
        // Both branches perform the same registry lookup, so the constructor argument does not
        // change the stored value.
        switch (i) {
            case 1 -> {
                QuirkSet quirks = DeviceQuirkRegistry.quirks;
                this.extraCroppingQuirk = (ExtraCroppingQuirk) DeviceQuirkRegistry.get().getQuirk(ExtraCroppingQuirk.class);
            }
            default -> {
                this.extraCroppingQuirk =
                        (ExtraCroppingQuirk) DeviceQuirkRegistry.get().getQuirk(ExtraCroppingQuirk.class);
            }
        }
    }
}
