/*
 * A closable reference to a SharedReferenceHolder; leak reports are logged under its name.
 */
package unnamed;

public final class ClosableRef {
    private ClosableRef() {
    }
}
