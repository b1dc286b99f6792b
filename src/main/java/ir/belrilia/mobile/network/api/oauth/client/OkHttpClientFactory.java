package ir.belrilia.mobile.network.api.oauth.client;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Builders of the module's plain HTTP clients (OAuth handshake, registration).
 */
public final class OkHttpClientFactory {
    public static OkHttpClient.Builder createBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
    }
}
