/*
 * Test fixture: a TLS socket class under the package and simple name that MlKitBridgeUtil's
 * socket checks look for.
 */
package com.google.android.gms.org.conscrypt;

public class OpenSSLSocketImpl extends unnamed.UrlTlsLoaderHelpersTest.PlainSocket {
}
