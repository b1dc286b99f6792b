package mobi.melteren.ott.logic.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** The location screens against the map service of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    // one server for the class: the map service client keeps the address it was first given
    private static MessengerWebserviceStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        server.addPlace("Azadi Tower", "Azadi Square, Tehran", "Tehran", "Tehran", 35.6997, 51.3380);
        server.addPlace("Naqsh-e Jahan Square", "Imam Square, Isfahan", "Isfahan", "Isfahan", 32.6575, 51.6776);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointMapServiceAtServer() {
        WebservicePreferences.init(RuntimeEnvironment.getApplication());
        WebservicePreferences.preferences.edit().putString("MapBaseUrl", server.baseUrl() + "map/").commit();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void typedSearchListsThePlacesTheServiceFinds() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchLocationActivity.class)
                .putExtra("latitude", 35.7).putExtra("longitude", 51.4);
        SearchLocationActivity activity = Robolectric.buildActivity(SearchLocationActivity.class, intent).setup().get();
        ((SearchView) activity.findViewById(R.id.search)).setQuery("Azadi", false);

        RecyclerView list = activity.findViewById(R.id.recyclerViewSearch);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Azadi Tower", ((LocationSearchAdapter) list.getAdapter()).items.get(0).title);
    }

    @Test
    public void pickerNamesThePlaceUnderTheMapAndSendsItsPoint() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlacePickerActivity.class)
                .putExtra("latitude", 32.6575).putExtra("longitude", 51.6776);
        PlacePickerActivity activity = Robolectric.buildActivity(PlacePickerActivity.class, intent).setup().get();

        TextView title = activity.findViewById(R.id.reverse_search_title_text_view);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Naqsh-e Jahan Square", title.getText().toString());

        activity.findViewById(R.id.send_location_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(32.6575, shadowOf(activity).getResultIntent().getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(51.6776, shadowOf(activity).getResultIntent().getDoubleExtra("longitude", 0), 1e-9);
    }
}
