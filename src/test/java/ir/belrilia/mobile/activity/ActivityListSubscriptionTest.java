package ir.belrilia.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.activity.core.ActivityLoginWithOutGoogle;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.data.model.VodItem;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import mobi.melteren.ott.view.tools.HomeLauncher;
import tv.TvServer;

/** Subscriptions: basic packages before extra ones, private ones left out; a package's detail lists its movies; the shop opens in a custom tab. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListSubscriptionTest {
    private TvServer server;

    @Before
    public void startServer() throws Exception {
        server = new TvServer().start();
        server.profiles.put("7", new HashMap<>());
        server.addVod("m1", "i1", "First");
        server.subscriptions.add(Map.of("id", "s1", "title", "Extra", "type", "extra", "isPrivate", false));
        server.subscriptions.add(Map.of("id", "s2", "title", "Hidden", "type", "basic", "isPrivate", true));
        server.subscriptions.add(Map.of("id", "s3", "title", "Basic", "type", "basic", "isPrivate", false,
                "purchaseInfo", Map.of("priceItem", Map.of("price", Map.of("value", "5000", "symbol", "T")))));
        ShimaApplication.savePreference("TV_SERVER_URL", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void thePackagesAreListedAPackageShowsItsMoviesAndTheShopOpensInACustomTab() throws Exception {
        Activity messenger = Robolectric.buildActivity(Activity.class).setup().get();
        HomeLauncher.openChannelList(messenger);
        waitFor(() -> shadowOf(messenger).peekNextStartedActivity() != null);
        shadowOf(messenger).getNextStartedActivity();

        ActivityListSubscription list = Robolectric.buildActivity(ActivityListSubscription.class).setup().get();
        waitFor(() -> list.items.size() == 2);
        assertEquals("Basic", ((VodItem) list.items.get(0)).title);
        assertEquals("Extra", ((VodItem) list.items.get(1)).title);
        RecyclerView rows = list.findViewById(R.id.recyclerview_list);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityDetailSubscription.class.getName(), open.getComponent().getClassName());

        ActivityDetailSubscription detail = Robolectric.buildActivity(ActivityDetailSubscription.class, open).setup().get();
        assertTrue(((TextView) detail.findViewById(R.id.detail_price)).getText().toString().contains("5000"));
        waitFor(() -> detail.adapter.getItemCount() == 1);
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("store/subscriptions/s3/products")));

        // the login screen's help leads to the shop
        AppHelper.startLogin(messenger);
        ActivityLoginWithOutGoogle login = Robolectric.buildActivity(ActivityLoginWithOutGoogle.class, shadowOf(messenger).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.txt_help).performClick();
        ActivityBuyHelp help = Robolectric.buildActivity(ActivityBuyHelp.class, shadowOf(login).getNextStartedActivity()).setup().get();
        help.findViewById(R.id.site_click).performClick();
        Intent shop = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("http://tvshop.example", shop.getDataString());
        assertTrue(shop.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void aPackageWithoutATypeIsListedAfterTheOthers() throws Exception {
        server.subscriptions.add(Map.of("id", "s4", "title", "Untyped", "isPrivate", false));
        Activity messenger = Robolectric.buildActivity(Activity.class).setup().get();
        HomeLauncher.openChannelList(messenger);
        waitFor(() -> shadowOf(messenger).peekNextStartedActivity() != null);
        shadowOf(messenger).getNextStartedActivity();

        ActivityListSubscription list = Robolectric.buildActivity(ActivityListSubscription.class).setup().get();
        waitFor(() -> list.items.size() == 3);
        assertEquals("Untyped", ((VodItem) list.items.get(2)).title);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }
}
