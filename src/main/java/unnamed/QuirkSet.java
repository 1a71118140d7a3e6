/*
 * The quirks a device has, looked up by class.
 */
package unnamed;

import java.util.List;

public final class QuirkSet {

    private final List<Object> quirks;

    public QuirkSet(List<Object> quirks) {
        this.quirks = quirks;
    }

    /** The quirk of the given class, or null when the device does not have it. */
    public Object getQuirk(Class<?> quirkClass) {
        for (Object quirk : quirks) {
            if (quirkClass.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
