/*
 * The alternative of an Either that was converted when cast.
 */
package unnamed;

public final class vc0 extends fl0 {
    public final Object value;

    public vc0(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
