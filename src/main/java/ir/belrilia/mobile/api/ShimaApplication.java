/*
 * Application class that wires the preferences singleton and RestClient together and keeps
 * process-wide state in static fields. That state covers lookup maps and lists for channels, VOD
 * and categories, network timeouts and host theme colours. init must run before the static
 * accessors, since getPreference and getApiService depend on the singletons it prepares. It also
 * builds ExoPlayer data source factories for playback.
 */
package ir.belrilia.mobile.api;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

import ir.belrilia.mobile.model.dto.ContentBundle;
import ir.belrilia.mobile.data.model.Category;
import ir.belrilia.mobile.data.model.ChannelCategory;
import ir.belrilia.mobile.data.model.ChannelGroup;

import org.cyrenia.core.base.application.AppDefaults;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ShimaApplication extends AppDefaults {

    /**
     * LinkedHashMap keeps insertion order, so iteration follows the order entries were added while
     * lookup by id stays constant time.
     */
    public static LinkedHashMap<String, ContentBundle> channelsById = new LinkedHashMap<>();
    public static LinkedHashMap<String, ChannelGroup> vodById = new LinkedHashMap<>();
    public static LinkedHashMap<String, ChannelGroup> seriesById = new LinkedHashMap<>();

    public static ArrayList<ChannelGroup> vodList = new ArrayList<>();
    public static ArrayList<ChannelCategory> categoryList = new ArrayList<>();
    public static ArrayList<Category> subscriptionList = new ArrayList<>();

    public static int connectTimeout;
    public static int readTimeout;
    public static int writeTimeout;

    // Theme colours a host app hands over when it starts the home screen.
    public static int statusBarColor;
    public static int toolbarColor;
    public static int toolbarTitleColor;

    /**
     * Set only by init; context() returns null before that.
     */
    private static Context appContext;

    public static Context context() {
        return appContext;
    }

    /**
     * Null until a RestClient.init call has completed without error.
     */
    public static ShimaApi getApiService() {
        return RestClient.getInstance().service;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * The prefKey argument is ignored; the fixed file from AppPreferences is used.
     */
    @Override
    public void setupPreferences(String prefKey) {
        AppPreferences.getInstance().initPreferences(getApplicationContext());
        preferences = AppPreferences.getInstance().getPreferences();
        preferencesEditor = preferences.edit();
    }

    /**
     * A fresh editor is taken on each call, and apply writes to disk asynchronously.
     */
    public static void savePreference(String key, String value) {
        preferencesEditor = AppPreferences.getInstance().getPreferences().edit();
        preferencesEditor.putString(key, value);
        preferencesEditor.apply();
    }

    /**
     * Missing keys read as an empty string; this throws NullPointerException if AppPreferences has
     * not been initialised.
     */
    public static String getPreference(String key) {
        return AppPreferences.getInstance().getPreferences().getString(key, "");
    }

    @Override
    public void setDefaultUrl(String prefUrl) {
        super.setDefaultUrl("https://clientgw.tvservice.example/restapi/");
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        // Rebuilds the client on every base URL change; services fetched earlier stay bound to the
        // old URL.
        super.setBaseUrl(baseUrl);
        RestClient.getInstance().init(getApplicationContext(), baseUrl);
    }


    public static void init(Context context) {
        // Preferences are set up before RestClient.init because init reads the stored OAuth token
        // through getPreference.
        appContext = context.getApplicationContext();
        AppPreferences.getInstance().initPreferences(context);
        RestClient.getInstance().init(context, "https://clientgw.tvservice.example/restapi/");
    }


    /**
     * DefaultDataSourceFactory handles local, asset and content URIs itself and hands http and
     * https to the factory built below; both report transfers to the same listener.
     */
    public static DataSource.Factory buildDataSourceFactory(Context context, TransferListener bandwidthMeter) {
        return new DefaultDataSourceFactory(context, bandwidthMeter, buildHttpDataSourceFactory(context, bandwidthMeter));
    }

    public static HttpDataSource.Factory buildHttpDataSourceFactory(
            Context context, TransferListener bandwidthMeter) {
        // Util.getUserAgent combines Player with the app's version name and device details.
        return new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, "Player")).setTransferListener(bandwidthMeter);
    }


    @Override
    public boolean hasExtensions() {
        // Always false in this build
        return "".equals("withExtensions");
    }

}
