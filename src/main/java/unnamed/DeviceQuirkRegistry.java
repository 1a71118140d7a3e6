/*
 * The quirks of this device, loaded once when the class is first used.
 */
package unnamed;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;

import java.util.ArrayList;
import java.util.List;

public final class DeviceQuirkRegistry {

    public static final QuirkSet quirks = load();

    private DeviceQuirkRegistry() {
    }

    public static QuirkSet get() {
        return quirks;
    }

    private static QuirkSet load() {
        List<Object> found = new ArrayList<>();
        if (ExtraCroppingQuirk.load()) {
            found.add(new ExtraCroppingQuirk());
        }
        return new QuirkSet(found);
    }
}
