/*
 * Lazily created singleton that holds the app's SharedPreferences file; getPreferences returns
 * null until initPreferences has run.
 */
package ir.belrilia.mobile.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class AppPreferences {
    private SharedPreferences prefs;
    private static AppPreferences instance = null;

    public static AppPreferences getInstance() {
        if (instance == null)
            instance = new AppPreferences();

        return instance;
    }

    public void initPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        prefs = context.getSharedPreferences("ir.shima", 0);
        Log.d("tvapp", "is Pref null ?  in initSharedPreferences : " + (prefs == null ? " YES " : "NO"));
    }

    public SharedPreferences getPreferences() {
        Log.d("tvapp", "is Pref null ?  in getSharedPreferences : " + (prefs == null ? " YES " : "NO"));
        return prefs;
    }
}
