/*
 * Joins u84 with AutoCloseable, so implementations work in try-with-resources.
 */
package unnamed;

public interface ResourceHandle extends u84, AutoCloseable
{
}
