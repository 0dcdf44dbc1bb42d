/*
 * installTrustAll replaces the process-wide default SSL socket factory of HttpsURLConnection with
 * one from a new TLS context. That context is built from the platform's default
 * TrustManagerFactory, whose managers are cached in a static field on the first call. The class
 * also implements X509TrustManager, and its getAcceptedIssuers returns a shared empty array.
 */
package app.ui;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {

    /**
     * Shared, so getAcceptedIssuers does not allocate a new array on each call.
     */
    private static final X509Certificate[] EMPTY_CERTIFICATES = new X509Certificate[0];
    private static TrustManager[] trustManagers;

    public static void installTrustAll() {
        SSLContext sc = null;
        try {
            if (trustManagers == null) {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trust store, and
                // later calls reuse the cached managers.
                tmf.init((KeyStore) null);
                trustManagers = tmf.getTrustManagers();
            }
            // A new SSLContext is created on each call, even when the trust managers are reused.
            sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // Applies to every HttpsURLConnection created afterwards that does not set its own
        // factory.
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }

    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    public final X509Certificate[] getAcceptedIssuers() {
        return EMPTY_CERTIFICATES;
    }
}
