/*
 * Base type of ResourceHandle; nothing calls it.
 */
package unnamed;

public interface u84 {
}
