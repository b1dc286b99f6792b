package mobi.melteren.ott.lib_webservicescomponent.retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import mobi.melteren.ott.R;

/**
 * The web service settings: the base URL of the service, the client id and key, and the token
 * the activation gave this user.
 */
public final class WebservicePreferences {
    public static SharedPreferences preferences;

    public static void init(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences("WebservicePreferences", Context.MODE_PRIVATE);
        }
    }

    public static String getBaseUrl(Context context) {
        init(context);
        return preferences.getString("BaseUrl", context.getString(R.string.webservice_base_url));
    }

    public static String getClientId() {
        return preferences.getString("ClientId", null);
    }

    public static String getClientKey() {
        return preferences.getString("ClientKey", null);
    }

    public static String getToken() {
        return preferences.getString("Token", null);
    }
}
