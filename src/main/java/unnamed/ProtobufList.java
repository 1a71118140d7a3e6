/*
 * A repeated field of a lite message.
 */
package unnamed;

import java.util.List;

public interface ProtobufList<E> extends List<E> {
}
