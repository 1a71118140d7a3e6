/*
 * Asks a trust manager, through a reflected method supplied at construction, for the trust anchor
 * matching a certificate and returns that anchor's trusted certificate.
 */
package unnamed

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate

import javax.net.ssl.X509TrustManager

data class CustomTrustRootIndex(val trustManager: X509TrustManager, val findByIssuerAndSignatureMethod: Method) : TrustRootIndex {
    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        try {
            val trustAnchor = findByIssuerAndSignatureMethod.invoke(trustManager, cert) as TrustAnchor
            return trustAnchor.trustedCert
        } catch (e: IllegalAccessException) {
            // Access failures on the reflected method are treated as impossible.
            throw AssertionError("unable to get issues and signature", e)
        } catch (ite: InvocationTargetException) {
            // An exception thrown inside the invoked method means no matching root.
            return null
        }

    }
}
