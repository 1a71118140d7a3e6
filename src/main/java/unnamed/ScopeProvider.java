/*
 * Single-method interface through which an object exposes its ScopeHandle.
 */
package unnamed;

public interface ScopeProvider {
    ScopeHandle getScope();
}
