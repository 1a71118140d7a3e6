/*
 * A repeated field of a lite message.
 */
package unnamed;

import java.util.List;

public interface x15<E> extends List<E> {
}
