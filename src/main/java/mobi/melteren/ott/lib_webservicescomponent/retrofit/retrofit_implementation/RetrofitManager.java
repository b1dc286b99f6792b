package mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import mobi.melteren.componentsutils.useragent.UserAgent;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.urls.WebserviceUrls;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit clients of the web service. The main client is built for the base URL
 * setting (WebservicePreferences) and rebuilt when that setting changes.
 */
public final class RetrofitManager {
    private static RetrofitManager instance;

    /**
     * Client of the link preview host, built by LinkPreviewCall.
     */
    public WebserviceUrls webserviceUrls;

    private WebserviceUrls webservice;
    private String webserviceBaseUrl;

    private RetrofitManager() {
    }

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public synchronized WebserviceUrls getWebservice(Context context) {
        String baseUrl = WebservicePreferences.getBaseUrl(context);
        if (webservice == null || !baseUrl.equals(webserviceBaseUrl)) {
            webservice = buildRetrofit(context, baseUrl, true).create(WebserviceUrls.class);
            webserviceBaseUrl = baseUrl;
        }
        return webservice;
    }

    /**
     * withUserAgent: the app's own service is told the client (platform, version, device) in the
     * User-Agent header.
     */
    public Retrofit buildRetrofit(Context context, String baseUrl, boolean withUserAgent) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        if (withUserAgent) {
            final String userAgent = UserAgent.getUserAgent(context);
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build()));
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
