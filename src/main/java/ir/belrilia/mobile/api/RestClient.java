/*
 * Lazily created singleton that builds the Retrofit ShimaApi service used across the app. init
 * sets up TLS from the platform's default trust managers and a disk response cache. It picks one
 * of two interceptors by whether an OAuth token is stored, then binds the client to the given base
 * URL. Each init call replaces service, and any failure is logged and leaves service null.
 */
package ir.belrilia.mobile.api;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import oauth.signpost.exception.OAuthException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ir.belrilia.mobile.network.api.oauth.client.OkHttpClientFactory;

import retrofit2.Retrofit;

public final class RestClient {

    /**
     * Package-private so ShimaApplication.getApiService can read it directly; each init call
     * replaces it.
     */
    ShimaApi service;
    private static RestClient instance = null;


    public static RestClient getInstance() {
        if (instance == null)
            instance = new RestClient();

        return instance;
    }

    public void init(Context context, String baseUrl) {
        try {

            // Use the platform's default trust managers
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            // The first trust manager is cast to X509TrustManager below and passed to OkHttp
            // together with this context's socket factory, so the two must belong together.
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            // Create an ssl socket factory with these trust managers
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder httpClient = OkHttpClientFactory.createBuilder();

            // Response cache in the app cache directory, capped at AppConstants.cacheSize bytes
            // (64 MiB).
            Cache cache = new Cache(context.getCacheDir(), AppConstants.cacheSize);

            // Cleared first, so that if a later step throws, the catch leaves service null instead
            // of keeping the client built for a previous base URL.
            service = null;

            OkHttpClient client = null;
            // getPreference returns an empty string for a missing key, so no stored token selects
            // the unsigned client. The choice is made once per init, so a token saved later only
            // takes effect after init runs again. If AppPreferences was never initialised this
            // call throws, and the catch below leaves service null.
            if (ShimaApplication.getPreference("OAUTH_TOKEN").equals("")) {
                client = httpClient
                        .cache(cache)
                        .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0])
                        .addInterceptor(chain -> proceedWithoutAuth(chain))
                        .build();

            } else {
                // A stored OAuth token means every request gets signed
                se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer signPost = new se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
                // A token secret that was never stored is read as an empty string.
                signPost.setTokenWithSecret(ShimaApplication.getPreference("OAUTH_TOKEN"), ShimaApplication.getPreference("OAUTH_TOKEN_SECRET"));

                client = httpClient
                        .cache(cache)
                        .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0])
                        .addInterceptor(chain -> signRequest(signPost, chain))
                        .build();
            }

            // Retrofit requires a base URL with a path to end in /; the default gateway URL does,
            // and a rejected URL is caught below.
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(ShimaApi.class);

        } catch (Exception e) {
            Log.e("tvapp", "Error in init rest", e);
        }
    }

    /**
     * Rebuilds the request unchanged and passes it down the chain.
     */
    private static Response proceedWithoutAuth(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().build());
    }

    private static Response signRequest(se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer consumer, Interceptor.Chain chain) throws IOException {
        try {
            // The Accept header is set before signing, so the signed request carries it.
            Request request = chain.request()
                    .newBuilder()
                    .header("Accept", "application/vnd.beesmart+json;version=7")
                    .build();
            try {
                // sign returns a wrapper; unwrap gives back the signed OkHttp Request.
                return chain.proceed((Request) consumer.sign(request).unwrap());
            } catch (OAuthException e) {
                // Interceptors may only throw IOException, so the checked OAuthException is
                // wrapped to pass through OkHttp.
                throw new IOException("Could not sign request", e);
            }
        } catch (Throwable th) {
            throw th;
        }
    }
}
