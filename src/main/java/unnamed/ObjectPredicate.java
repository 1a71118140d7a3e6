/*
 * A test on one object.
 */
package unnamed;

public interface ObjectPredicate {
    boolean test(Object obj);
}
