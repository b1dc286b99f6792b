/*
 * Holds app-wide settings on top of AppConfig: enums that classify content providers, VOD request
 * kinds and live versus VOD content, certificate pin strings, and the HTTP cache size and retry
 * count.
 */
package ir.belrilia.mobile.api;

import org.cyrenia.core.base.application.AppConfig;

/**
 * @see org.cyrenia.core.base.application.AppConfig
 */
public final class AppConstants extends AppConfig {
    public enum ProviderType {
        TYPE_BEENIUS,
        TYPE_LIVE_IRIB
    }

    public enum VodRequestType {
        TYPE_NO_METHOD,
        TYPE_VOD_NEWEST,
        TYPE_VOD_RECOMMENDED,
        TYPE_VOD_SUBSCRIPTION,
        TYPE_VOD_BY_CATEGORY_ID
    }

    public enum ContentType {
        TYPE_LIVE,
        TYPE_VOD
    }

    public static boolean enabled = true;
    /**
     * Each entry uses the OkHttp pin format: sha256/ followed by a base64 hash of a certificate's
     * public key.
     */
    public final static String[] certificatePins = new String[]{
            "sha256/oVvteD4vZr1cuGD9QlkKGIGITUyySolZuo4Zp/sbTco=",
            "sha256/51GveKNrpJjtGpXY5QDx03s3YTQwaQic6dWBqo3zX6s=",
            "sha256/qiYwp7YXsE0KKUureoyqpQFubb5gSDeoOoVxn6tmfrU=",
            "sha256/lzasOyXRbEWkVBipZFeBVkgKjMQ0VB3cXdWSMyKYaN4="
    };

    public final static String[] backupCertificatePins = new String[]{
            "sha256/AIfyCDbKqbj6P03JAtWALygDoC1kMA/Q857bMsJSbcU="
    };

    /**
     * 64 * 1024 * 1024 = 67,108,864 bytes (64 MiB), which RestClient uses as the size cap of its
     * response cache.
     */
    public static int cacheSize = 64 * 1024 * 1024;
    public static int maxRetries = 1;
}
