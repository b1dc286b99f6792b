package mobi.melteren.ott;

import android.app.Application;
import android.content.Context;

import ir.belrilia.mobile.api.ShimaApplication;

/**
 * The messenger's one Application: holds the process-wide instance and context that the layers reach.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Context b() {
        return getAppContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The TV module's preferences and REST client, before anything starts its screens.
        ShimaApplication.init(this);
    }
}
