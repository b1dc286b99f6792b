package ir.belrilia.mobile.network.api.oauth.client;

import java.util.concurrent.TimeUnit;

import ir.belrilia.mobile.api.ShimaApplication;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Builders of the module's HTTP clients (REST, OAuth handshake, registration).
 */
public final class OkHttpClientFactory {
    /**
     * The setting "TV_SERVER_URL" (module preferences), when set, sends every request of these
     * clients to that server, keeping path and query.
     */
    public static OkHttpClient.Builder createBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    HttpUrl server = HttpUrl.parse(ShimaApplication.getPreference("TV_SERVER_URL"));
                    if (server != null) {
                        request = request.newBuilder().url(request.url().newBuilder()
                                .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build();
                    }
                    return chain.proceed(request);
                });
    }
}
