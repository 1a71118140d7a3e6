/*
 * Picks the socket adapter for the TLS socket classes of a security provider.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public interface SocketAdapterFactory {
    /** True when the socket belongs to the provider this factory serves. */
    boolean matchesConscryptSocket(SSLSocket sslSocket);

    /** The adapter for the socket's OpenSSLSocketImpl class, or null when it has none. */
    SocketAdapter findOpenSslSocketClass(SSLSocket sslSocket) throws NoSuchMethodException;
}
