/*
 * Builds one shared Volley request queue whose HTTPS connections trust the system certificate
 * authorities plus a certificate bundled in the app assets. getInstance creates the singleton,
 * whose constructor calls getRequestQueue; that method builds the TLS context through initSSL,
 * wraps it in a HurlStack whose connections use NullHostnameVerifier, and starts a queue with no
 * cache. initSSL stores the bundled certificate in the static bundledCa, which the hostname
 * verifier reads later, so that fallback only works after initSSL has succeeded. The SSL context
 * and the singleton are static, built once and reused by every later call.
 */
package ir.fennolin.psp.fanapinapppayment.networking;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.Volley;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class NetRequestQueue {

    /**
     * Created lazily under the class lock in getInstance; the Context from the first call is the
     * one kept, and contexts passed on later calls are ignored.
     */
    private static NetRequestQueue mInstance;
    private static Context context;
    /**
     * Assigned by createSslContext; once it is set, initSSL returns it directly.
     */
    private static SSLContext sslCntx;
    /**
     * Set in initSSL and read by NullHostnameVerifier as its fallback match; null until the asset
     * has been parsed.
     */
    private static Certificate bundledCa;
    private final Integer TIMEOUT = 10000;
    private RequestQueue mRequestQueue;

    /**
     * mRequestQueue is still null here, so getRequestQueue builds the queue; if building fails,
     * the field ends up null.
     */
    private NetRequestQueue(Context context) {
        NetRequestQueue.context = context;
        mRequestQueue = getRequestQueue(NetRequestQueue.context);
    }


    public static synchronized NetRequestQueue getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NetRequestQueue(context);
        }
        return mInstance;
    }


    /**
     * Builds (once) the SSL context that trusts both the system CAs and the
     * certificate bundled in the assets as key.cer.
     */

    public static SSLContext initSSL(Context context) throws Exception {


        // The early return keeps the asset from being reopened once the context exists.
        if (sslCntx != null) {
            System.out.println("sslCntx return");
            return sslCntx;

        }
        InputStream caInput = null;
        try {
            // read the bundled certificate from the assets
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            caInput = new BufferedInputStream(context.getAssets().open("key.cer"));

            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
                bundledCa = ca;
                System.out.println("**ca= " + ((X509Certificate) ca).getSubjectDN());
            } finally {
                // Closed in finally so the asset stream is released even when parsing throws.
                caInput.close();
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore ksTrust = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty key store, which then holds only the bundled
            // certificate under alias ca.
            ksTrust.load(null, null);
            ksTrust.setCertificateEntry("ca", ca);

            // Combines the system trust store with this one-entry store; see UnifiedTrustManager
            // for the order in which they are consulted.
            X509TrustManager localTrustmanager = new UnifiedTrustManager(ksTrust);

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ksTrust);

            TrustManager tms[] = {localTrustmanager};

            // Create an SSLContext that uses our TrustManager
            createSslContext(tms);

            return sslCntx;

        } catch (CertificateException e) {
            // Checked failures are rethrown as a plain Exception that carries only the message. An
            // IOException from opening the asset is not caught here and propagates unchanged.
            throw new Exception(e.getMessage());
        } catch (KeyManagementException e) {
            throw new Exception(e.getMessage());

        } catch (NoSuchAlgorithmException e) {
            throw new Exception(e.getMessage());

        } catch (KeyStoreException e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Builds the queue only while mRequestQueue is null and otherwise returns the existing one. On
     * any exception, including an initSSL failure, it logs and returns null, so callers must
     * handle a null queue.
     */
    public RequestQueue getRequestQueue(Context context) {


        try {
            if (mRequestQueue == null) {
                mRequestQueue = Volley.newRequestQueue(context);
                // The anonymous HurlStack uses the custom socket factory and installs
                // NullHostnameVerifier on each connection it creates.
                HurlStack httpStack =
                        new HurlStack(null, initSSL(context).getSocketFactory()) {

                            @Override
                            protected HttpURLConnection createConnection(URL url) throws IOException {

                                // Every URL sent through this queue must be https, because the
                                // connection is cast to HttpsURLConnection.
                                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) super.createConnection(url);
                                try {
                                    httpsURLConnection.setHostnameVerifier(new NullHostnameVerifier());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return httpsURLConnection;
                            }
                        };

                BasicNetwork network = new BasicNetwork(httpStack);
                // NoCache sends every request to the network; start launches the dispatch threads,
                // and without it queued requests never run.
                mRequestQueue = new RequestQueue(new NoCache(), network);
                mRequestQueue.start();
            }
            return mRequestQueue;
        } catch (Exception e) {
            Log.e("MIRQ", "Can not init ssl context", e);
            return null;
        }

    }

    private static SSLContext createSslContext(TrustManager[] tms) throws NoSuchAlgorithmException, KeyManagementException {
        // Null key managers mean no client certificate is offered; a null SecureRandom uses the
        // default source.
        sslCntx = SSLContext.getInstance("TLS");
        sslCntx.init(null, tms, null);
        return sslCntx;
    }

    /**
     * Trusts a chain if either the system trust store or the given key store accepts it.
     */
    public static class UnifiedTrustManager implements X509TrustManager {
        private X509TrustManager defaultTrustManager;
        private X509TrustManager localTrustManager;

        public UnifiedTrustManager(KeyStore localKeyStore) throws KeyStoreException {
            try {
                defaultTrustManager = createTrustManager(null);
                localTrustManager = createTrustManager(localKeyStore);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        /**
         * A null store makes the factory fall back to the platform default trust store; the first
         * trust manager returned is taken as the X509 one.
         */
        private X509TrustManager createTrustManager(KeyStore store) throws KeyStoreException, NoSuchAlgorithmException {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(store);
            X509TrustManager trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            return trustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {

            // The local manager is consulted only when the system one rejects the chain, and its
            // exception, if any, is the one that reaches the caller.
            try {
                defaultTrustManager.checkClientTrusted(chain, authType);
            } catch (CertificateException ce) {
                localTrustManager.checkClientTrusted(chain, authType);
            }

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // Same order as for client chains: system trust first, then the store holding only the
            // bundled certificate.
            try {
                defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ce) {
                localTrustManager.checkServerTrusted(chain, authType);
            }

        }

        /**
         * Concatenates both issuer lists with the system ones first: with 3 system issuers and 1
         * local issuer, the result has length 4 and the local one sits at index 3.
         */
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            X509Certificate[] firstCerts = defaultTrustManager.getAcceptedIssuers();
            X509Certificate[] secondCerts = localTrustManager.getAcceptedIssuers();

            int firstCertsLength = firstCerts.length;
            X509Certificate[] certs = Arrays.copyOf(firstCerts, firstCertsLength + secondCerts.length);

            System.arraycopy(secondCerts, 0, certs, firstCertsLength, secondCerts.length);

            return certs;
        }

    }

    private class NullHostnameVerifier implements HostnameVerifier {
        /**
         * Captured once per verifier instance, which means once per connection here.
         */
        private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The standard hostname match is tried first; the bundled certificate is only a
            // fallback.
            if (defaultVerifier.verify(hostname, session)) {
                return true;
            }
            Certificate ca = bundledCa;
            if (ca == null) {
                return false;
            }
            try {
                Certificate[] peerCerts = session.getPeerCertificates();
                if (peerCerts.length > 0) {
                    // Only the leaf certificate is checked: it passes if it equals bundledCa or if
                    // its signature verifies with bundledCa's public key.
                    Certificate cert = peerCerts[0];
                    if (cert.equals(ca)) {
                        return true;
                    }
                    try {
                        cert.verify(ca.getPublicKey());
                        return true;
                    } catch (Exception e) {
                        // not issued by the bundled certificate
                    }
                }
            } catch (SSLPeerUnverifiedException e) {
                // An unauthenticated session rejects the host, just as an empty peer chain does.
                return false;
            }
            return false;
        }
    }
}
