/*
 * The alternative of an Either that the value does not match.
 */
package unnamed;

public final class ks1 extends fl0 {
    public static final ks1 a = new ks1();

    private ks1() {
    }

    @Override
    public Object get() {
        return null;
    }
}
