/*
 * Lazily builds one Retrofit client for the map service, caches it, and hands out the MapUrls
 * interface generated from it. getInstance returns a single shared instance, and getUrls builds
 * the client on first use. The base address is read from WebservicePreferences only while the
 * client is being built. Once both fields are set they are never rebuilt, so a later change to
 * MapBaseUrl does not reach an existing client.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.urls.MapUrls;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseMapRequest {
    private static BaseMapRequest instance;
    private MapUrls mapUrls;
    private Retrofit retrofit;

    private BaseMapRequest() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BaseMapRequest getInstance() {
        if (instance == null) {
            instance = new BaseMapRequest();
        }
        return instance;
    }

    public MapUrls getUrls() {
        // Rebuilds both fields together if either is missing, so the returned interface always
        // belongs to the stored client.
        if (retrofit == null || mapUrls == null)
            createRetrofit();
        return mapUrls;
    }

    /**
     * The map service's address: the setting MapBaseUrl of WebservicePreferences, by default
     * map_service_base_url.
     */
    private static String getServiceUrl() {
        WebservicePreferences.init(MyApplication.getAppContext());
        return WebservicePreferences.preferences.getString("MapBaseUrl",
                MyApplication.getAppContext().getString(R.string.map_service_base_url));
    }

    private void createRetrofit() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient mode lets Gson accept slightly malformed JSON from the map service instead of
        // throwing.
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();
        retrofit = new Retrofit.Builder()

                .baseUrl(getServiceUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // Retrofit generates the MapUrls implementation from its annotated methods, bound to this
        // client's base URL and Gson converter.
        mapUrls = retrofit.create(MapUrls.class);
    }
}
