/*
 * The socket adapter for a provider's OpenSSLSocketImpl class.
 */
package unnamed;

public final class OpenSslSocketAdapter implements SocketAdapter {
    /** The OpenSSLSocketImpl class that the adapted sockets extend. */
    public final Class<?> socketClass;

    public OpenSslSocketAdapter(Class<?> socketClass) {
        this.socketClass = socketClass;
    }
}
