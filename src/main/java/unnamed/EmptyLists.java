/*
 * The shared empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptyLists {
    private EmptyLists() {
    }

    /** The one immutable empty list that callers share. */
    public static final List EMPTY = Collections.emptyList();
}
