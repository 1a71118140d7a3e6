/*
 * Adapts one TLS socket class to the project's TLS helpers.
 */
package unnamed;

public interface SocketAdapter {
}
