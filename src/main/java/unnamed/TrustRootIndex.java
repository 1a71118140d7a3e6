/*
 * Looks up the trusted root certificate that issued and signed a certificate.
 */
package unnamed;

import java.security.cert.X509Certificate;

public interface TrustRootIndex {
    /** The trusted certificate that issued and signed cert, or null when none is known. */
    X509Certificate findByIssuerAndSignature(X509Certificate cert);
}
