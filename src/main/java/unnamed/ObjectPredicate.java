/*
 * A test on one object.
 */
package unnamed;

public interface ObjectPredicate {
    boolean apply_3(Object obj);
}
