/*
 * Serializable holder of one mutable int whose toString gives the decimal value.
 */
package unnamed;

import java.io.Serializable;

public final class MutableInteger implements Serializable {
    public int value;

    @Override // java.lang.Object
    public final String toString() {
        return String.valueOf(this.value);
    }
}
