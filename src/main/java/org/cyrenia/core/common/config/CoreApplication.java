/*
 * Application subclass whose onCreate stores the process-wide context, opens a private
 * SharedPreferences file named after the package, runs a subclass setup hook and builds the
 * ExoPlayer user agent. The static context and preferences are read elsewhere, so they hold values
 * only after onCreate has run. The two factory methods build ExoPlayer data sources that send that
 * user agent.
 */
package org.cyrenia.core.common.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

import io.michaelrocks.paranoid.Obfuscate;

@Obfuscate
public class CoreApplication extends Application {
    private static Context appContext;
    protected static SharedPreferences preferences;
    public static SharedPreferences.Editor preferencesEditor;
    private static CoreApplication instance;
    protected String userAgent;

    protected CoreApplication() {
        instance = this;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come before the next line. AppConstants.packageName reads getAppContext when
        // AppConstants first loads, and a null context there would fail its static initialiser.
        appContext = getApplicationContext();
        initPreferences(AppConstants.packageName);
        safeInit(io.a.a.a_2.a(3));

        userAgent = Util.getUserAgent(this, io.a.a.a_2.a(4));
    }

    protected void initPreferences(String packageName) {
        preferences = getSharedPreferences(packageName, Context.MODE_PRIVATE);
        // One editor is shared through a static field, and its edits are written only when a
        // caller commits or applies them.
        preferencesEditor = preferences.edit();
    }

    public final DataSource.Factory createDataSourceFactory(
            TransferListener bandwidthMeter) {
        // DefaultDataSourceFactory serves local schemes such as file, asset and content itself,
        // and hands http and https URIs to the HTTP factory, with the same listener on both.
        return new DefaultDataSourceFactory(
                this, bandwidthMeter, createHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * Returns a factory for HTTP data sources that send the app's user agent.
     *
     * @param listener transfer listener passed to the created data sources.
     * @return A new HttpDataSource factory.
     */
    public final HttpDataSource.Factory createHttpDataSourceFactory(
            TransferListener listener) {
        return new DefaultHttpDataSource.Factory().setUserAgent(userAgent).setTransferListener(listener);
    }

    public boolean isTestBuild() {
        return io.a.a.a_2.a(5).equals(io.a.a.a_2.a(6));
    }


    public void safeInit(String tag) {
        try {
            initSetting(tag);
        } catch (Exception exp) {
            // Setup errors are ignored so the app can still start.
        }
    }

    public void initSetting(String tag) {
    }
}
