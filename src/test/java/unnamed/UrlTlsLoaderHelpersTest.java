/*
 * Tests the trust-root index, which finds a certificate's anchor by calling a trust-manager method
 * through reflection. Also covers the `MlKitBridgeUtil` helpers. Query strings split into flat
 * name/value lists and join back. URL encoding and decoding are steered by an encode set and bit
 * flags. Socket classes are searched for an `OpenSSLSocketImpl` superclass. The remaining tests
 * cover loader choice by kind, drawable copying, unclosed-reference logging and the shared
 * instance. Several checks read messages back from the Robolectric log, so a test clears that log
 * before the call it inspects.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.org.conscrypt.OpenSSLSocketImpl;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The URL, TLS, loader and leak helpers of MlKitBridgeUtil, and CustomTrustRootIndex. */
@RunWith(RobolectricTestRunner.class)
public class UrlTlsLoaderHelpersTest {
    /**
     * A base64 DER certificate, parsed below with the platform's X.509 certificate factory.
     */
    private static final String DER = "MIIBcDCCARWgAwIBAgIUNhnxeAgvztoxNCR2W/JgkZYk3KcwCgYIKoZIzj0EAwIw"
            + "DDEKMAgGA1UEAwwBcjAgFw0yNjEyMTgxMzI0MTVaGA8yMTI2MTEyNDEzMjQxNVow"
            + "DDEKMAgGA1UEAwwBcjBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABJo0+tg424wR"
            + "4IioASJgT/dgsB/zXb2AVxnajB68q3Zwe/4I4ry0odV2lIiCGQdlvg8cWhbwoWup"
            + "QcgyZhOwKr+jUzBRMB0GA1UdDgQWBBQLzH65kj317kZsCUPYsm24hsYX1DAfBgNV"
            + "HSMEGDAWgBQLzH65kj317kZsCUPYsm24hsYX1DAPBgNVHRMBAf8EBTADAQH/MAoG"
            + "CCqGSM49BAMCA0kAMEYCIQDC8pDxQ25na9zdeQhXPo7/ZByhEvqTHR5KRPtuRyeb"
            + "NgIhAJcLn/ZXhpsMdqDzHyIna3ni4wHFIo7oz06NJM+X0JbI";

    /** A trust manager whose methods the index reflects on: one finds, one throws, one is private. */
    public static class Roots implements X509TrustManager {
        /**
         * Each method is picked out by name through reflection: one returns an anchor, one throws,
         * and one is private so the call cannot reach it.
         */
        public TrustAnchor find(X509Certificate cert) { return new TrustAnchor(cert, null); }
        public TrustAnchor miss(X509Certificate cert) { throw new IllegalStateException("no root"); }
        private TrustAnchor hidden(X509Certificate cert) { return null; }
        @Override public void checkClientTrusted(X509Certificate[] chain, String authType) { }
        @Override public void checkServerTrusted(X509Certificate[] chain, String authType) { }
        @Override public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
    }

    @Test
    public void trustRootIndexGivesAnchorCertNullOnThrowAndAssertsOnAccess() throws Exception {
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(DER)));
        Roots roots = new Roots();
        // The index calls the given method on `roots` and returns the certificate of the anchor it
        // gets back.
        TrustRootIndex index = new CustomTrustRootIndex(roots, Roots.class.getMethod("find", X509Certificate.class));
        // The anchor wraps the very certificate passed in, so the same object comes back.
        assertSame(cert, index.findByIssuerAndSignature(cert));
        // An exception from the reflected method becomes a null result.
        assertNull(new CustomTrustRootIndex(roots, Roots.class.getMethod("miss", X509Certificate.class))
                .findByIssuerAndSignature(cert));
        // `fail()` also throws `AssertionError`, so the cause check below is what separates the
        // index's error from a call that wrongly returned.
        try {
            new CustomTrustRootIndex(roots, Roots.class.getDeclaredMethod("hidden", X509Certificate.class))
                    .findByIssuerAndSignature(cert);
            fail();
        } catch (AssertionError e) {
            assertTrue(e.getCause() instanceof IllegalAccessException);
        }
    }

    @Test
    public void queryStringRoundTripsAndSchemesHaveDefaultPorts() {
        // The string splits into a flat list of name, value, name, value; a name with no '=' gets
        // a null value, giving [a, 1, b, null].
        ArrayList params = MlKitBridgeUtil.parseQueryParams("a=1&b");
        assertEquals(Arrays.asList("a", "1", "b", null), params);
        StringBuilder sb = new StringBuilder();
        // Joining reverses the split: a null value writes the name alone, with no '='.
        MlKitBridgeUtil.buildQueryString(sb, params);
        assertEquals("a=1&b", sb.toString());
        sb.setLength(0);
        // An empty list appends nothing.
        MlKitBridgeUtil.buildQueryString(sb, new ArrayList());
        assertEquals("", sb.toString());
        assertEquals(80, MlKitBridgeUtil.defaultPortForScheme("http"));
        assertEquals(443, MlKitBridgeUtil.defaultPortForScheme("https"));
        // The scheme must match in lower case; an unknown spelling gives -1.
        assertEquals(-1, MlKitBridgeUtil.defaultPortForScheme("HTTP"));
    }

    private static String encode(String s, String encodeSet, int flags) {
        // Encodes the whole string from position 0 to its length.
        return MlKitBridgeUtil.urlEncode(s, 0, s.length(), encodeSet, flags);
    }

    @Test
    public void urlEncodeFollowsEncodeSetAndFlags() {
        assertEquals("x%20y", MlKitBridgeUtil.urlEncode("x y", 9, 9, " ", 0x3));
        // Already encoded and strict: '+' and valid escapes stay, a bare '%' is escaped, tab dropped.
        assertEquals("a+b%2F%25zz", encode("a+b%2F%zz\t", "", 0));
        // Not already encoded: '+', '%' and tab are all escaped.
        assertEquals("a%2Bb%252F%09", encode("a+b%2F\t", "", 0x8));
        // Flag 0x10 leaves a bare '%' as it is, where flags 0 escaped it to %25.
        assertEquals("%zz", encode("%zz", "", 0x10));
        // 0x28 combines 0x8 with 0x20. Under 0x8 alone '+' became %2B, so adding 0x20 is what
        // keeps '+' unescaped.
        assertEquals("a+b", encode("a+b", "", 0x28));
        // With flags 0, a non-ASCII character passes through unescaped.
        assertEquals("é", encode("é", "", 0));
        // Flag 0x40 escapes non-ASCII as its UTF-8 bytes, so é becomes %C3%A9, and it escapes the
        // DEL character too.
        assertEquals("%C3%A9%7F", encode("é\u007f", "", 0x40));
    }

    @Test
    public void urlDecodeJoinsEscapesAndKeepsBadOnes() {
        // Under 0x3, '+' decodes to a space; under 0x7 it stays a literal '+'.
        assertEquals("a b c", MlKitBridgeUtil.urlDecode(0, 0, 0x3, "a%20b+c"));
        assertEquals("a b+c", MlKitBridgeUtil.urlDecode(0, 0, 0x7, "a%20b+c"));
        // Hex digits match in either case, and consecutive escapes are joined as UTF-8 bytes into
        // one character.
        assertEquals("é", MlKitBridgeUtil.urlDecode(0, 0, 0x3, "%C3%a9"));
        // An escape with a non-hex digit, or one cut short at the end, is kept literally.
        assertEquals("%G1%2", MlKitBridgeUtil.urlDecode(0, 0, 0x3, "%G1%2"));
        // Only positions 1 up to 4 are decoded, so "%41" gives "A" and the 'x' and 'y' outside
        // that range are dropped.
        assertEquals("A", MlKitBridgeUtil.urlDecode(1, 4, 0, "x%41y"));
        assertTrue(MlKitBridgeUtil.isPercentEncodedAt(0, 3, "%2F"));
        // Checking from position 0 with limit 2 leaves no room for both hex digits, so the escape
        // does not count.
        assertFalse(MlKitBridgeUtil.isPercentEncodedAt(0, 2, "%2F"));
    }

    /** An unconnected TLS socket that does no TLS. */
    public static class PlainSocket extends SSLSocket {
        public String[] getSupportedCipherSuites() { return new String[0]; }
        public String[] getEnabledCipherSuites() { return new String[0]; }
        public void setEnabledCipherSuites(String[] s) { }
        public String[] getSupportedProtocols() { return new String[0]; }
        public String[] getEnabledProtocols() { return new String[0]; }
        public void setEnabledProtocols(String[] p) { }
        public SSLSession getSession() { return null; }
        public void addHandshakeCompletedListener(HandshakeCompletedListener l) { }
        public void removeHandshakeCompletedListener(HandshakeCompletedListener l) { }
        public void startHandshake() { }
        public void setUseClientMode(boolean b) { }
        public boolean getUseClientMode() { return true; }
        public void setNeedClientAuth(boolean b) { }
        public boolean getNeedClientAuth() { return false; }
        public void setWantClientAuth(boolean b) { }
        public boolean getWantClientAuth() { return false; }
        public void setEnableSessionCreation(boolean b) { }
        public boolean getEnableSessionCreation() { return false; }
    }

    @Test
    public void socketChecksFindOpenSslSuperclassOrReport() throws Exception {
        MlKitBridgeUtil util = new MlKitBridgeUtil(0);
        SSLSocket gms = new OpenSSLSocketImpl();
        SSLSocket plain = new PlainSocket();
        // Only the platform `OpenSSLSocketImpl` matches; a bare `SSLSocket` subclass does not.
        assertTrue(util.matchesConscryptSocket(gms));
        assertFalse(util.matchesConscryptSocket(plain));
        // An anonymous subclass is walked up to `OpenSSLSocketImpl`, which comes back wrapped in
        // an adapter.
        assertEquals(OpenSSLSocketImpl.class, ((OpenSslSocketAdapter) util.findOpenSslSocketClass(new OpenSSLSocketImpl() { })).socketClass);
        // The log is cleared so that the entry read below comes from this lookup.
        ShadowLog.clear();
        assertNull(util.findOpenSslSocketClass(plain));
        assertEquals("No OpenSSLSocketImpl superclass of socket of type " + PlainSocket.class,
                ShadowLog.getLogsForTag("Errors").get(0).msg);
    }

    @Test
    public void loadersDrawablesLeaksAndSharedInstance() {
        ResourceLoader remote = new ResourceLoader() { };
        Class<?>[] asked = new Class<?>[2];
        // The registry records which model and data classes it was asked for, and always hands
        // back the same loader.
        LoaderRegistry registry = (model, data) -> {
            asked[0] = model;
            asked[1] = data;
            return remote;
        };
        // Kind 0 builds a URL stream loader backed by the registry's `RemoteUrl`-to-`InputStream`
        // loader.
        assertSame(remote, ((UrlStreamLoader) new MlKitBridgeUtil(0).createConverter(registry)).remoteUrlLoader);
        assertArrayEquals(new Class<?>[] {RemoteUrl.class, InputStream.class}, asked);
        // Any other kind, here 9, gives a constant loader whose source keeps that kind.
        assertEquals(9, ((ConstantLoader) new MlKitBridgeUtil(9).createConverter(registry)).source.kind);

        MlKitBridgeUtil util = new MlKitBridgeUtil(0);
        ColorDrawable red = new ColorDrawable(0xffff0000);
        // The result is a new drawable with the same color, not the wrapped instance.
        Drawable copy = util.toDrawable(new DrawableImage(red));
        assertNotSame(red, copy);
        assertEquals(0xffff0000, ((ColorDrawable) copy).getColor());
        assertNull(util.toDrawable(new DrawableImage(null)));
        // `canHandle` depends on the image type alone, even when the wrapped drawable is null.
        assertTrue(util.canHandle(new DrawableImage(null)));
        assertFalse(util.canHandle(new ImageData() { }));

        SharedReferenceHolder holder = new SharedReferenceHolder("held");
        ShadowLog.clear();
        // The message gives the identity hashes of the util and the holder in hex, plus the class
        // of the held value.
        util.reportUnclosed(holder, null);
        assertEquals(String.format("Finalized without closing: %x %x (type = java.lang.String)",
                System.identityHashCode(util), System.identityHashCode(holder)),
                ShadowLog.getLogsForTag("ClosableRef").get(0).msg);

        // The shared instance is reset so that `ensureInstance` has to create it.
        MlKitBridgeUtil.instance = null;
        MlKitBridgeUtil.ensureInstance();
        MlKitBridgeUtil first = MlKitBridgeUtil.instance;
        // A second call keeps the existing instance instead of replacing it.
        MlKitBridgeUtil.ensureInstance();
        assertSame(first, MlKitBridgeUtil.instance);
        assertEquals(0, first.kind);
        double[] values = {1.5, -2};
        // Every element is overwritten with 0.0 in place, negative values included.
        MlKitBridgeUtil.zeroFill(values);
        assertArrayEquals(new double[] {0, 0}, values, 0);
    }
}
