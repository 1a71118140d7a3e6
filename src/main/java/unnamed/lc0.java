/*
 * A test on one object.
 */
package unnamed;

public interface lc0 {
    boolean apply_3(Object obj);
}
