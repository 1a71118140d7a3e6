/*
 * The scope that ScopeProvider exposes; nothing calls it.
 */
package unnamed;

public interface ScopeHandle {
}
