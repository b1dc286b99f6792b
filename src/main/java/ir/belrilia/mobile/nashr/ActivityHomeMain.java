/*
 * Main home screen. onCreate tints the status bar, initialises ShimaApplication, then runs the
 * base setup. onListReady loads the home row structure and passes it to bindHomeRows, hiding the
 * spinner on success or HTTP error. A KEY_START_TYPE extra stores three theme colours in
 * ShimaApplication. It then either opens the now-playing list or, for one channel, forwards to
 * ActivityDetailChannelTV and finishes.
 */
package ir.belrilia.mobile.nashr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import ir.belrilia.mobile.activity.ActivityDetailChannelTV;
import ir.belrilia.mobile.api.ShimaApplication;
import org.cyrenia.core.common.helper.common.ApiCallback;
import ir.belrilia.mobile.ui.StatusBarTinter;

import org.cyrenia.core.base.model.app.HomeStructureRowsOutput;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityHomeMain extends HomeActivity {
    @Override
    public void onCreate(Bundle savedInstance) {
        // Applied before ShimaApplication.init and super.onCreate, using the colour stored in AppContext
        // at that moment. Colours passed in extras take effect only on later activities.
        StatusBarTinter.applyStatusBar(getWindow(), ShimaApplication.statusBarColor);
        ShimaApplication.init(getApplicationContext());
        super.onCreate(savedInstance);
    }

    @Override
    public final void onListReady() {
        super.onListReady();

        // The request is queued before the extras are read, so it is already in flight when this
        // activity finishes to open a specific channel.
        Call<HomeStructureRowsOutput> fillAdapterService = ShimaApplication.getApiService().getHomeStructure();
        fillAdapterService.enqueue(new ApiCallback<HomeStructureRowsOutput>(activity, fillAdapterService) {

            @Override
            public final void onSuccess(Call<HomeStructureRowsOutput> call,
                                        Response<HomeStructureRowsOutput> response) {
                progressView.setVisibility(View.GONE);
                HomeStructureRowsOutput outPut = response.body();
                bindHomeRows(outPut);
            }

            @Override
            public final void handleHttpError(Call call, Response response) {
                super.handleHttpError(call, response);
                progressView.setVisibility(View.GONE);
            }
        });


        Bundle extraBundle = getIntent().getExtras();

        // Without a KEY_START_TYPE extra, only the home rows load.
        if (extraBundle != null && extraBundle.containsKey("KEY_START_TYPE")) {
            String command = extraBundle.getString("KEY_START_TYPE");

            //STATUS_BAR_COLOR ,TOOLBAR_COLOR ,TOOLBAR_TITLE_COLOR
            Log.d("PlayerApp", "THEME | " +
                    extraBundle.getInt("KEY_STATUS_BAR_COLOR") + " "
                    +extraBundle.getInt("KEY_TOOLBAR_COLOR") + " "
                    +extraBundle.getInt("KEY_TOOLBAR_TITLE_COLOR"));

            // Bundle.getInt returns 0 for a missing key, so a start-type launch without colour
            // extras sets all three colours to 0.
            ShimaApplication.statusBarColor=extraBundle.getInt("KEY_STATUS_BAR_COLOR");
            ShimaApplication.toolbarColor=extraBundle.getInt("KEY_TOOLBAR_COLOR");
            ShimaApplication.toolbarTitleColor=extraBundle.getInt("KEY_TOOLBAR_TITLE_COLOR");


            // Commands are compared without regard to case, and an unknown command leaves the home
            // screen showing.
            if (command.equalsIgnoreCase("KEY_TYPE_CHANNEL_LIST")) {
                openPlayingPrograms("\u0628\u0631\u0646\u0627\u0645\u0647 \u0647\u0627\u06cc \u062f\u0631 \u062d\u0627\u0644 \u067e\u062e\u0634");
            } else if (command.equalsIgnoreCase("KEY_TYPE_SPECIFIC_CHANNEL")) {
                Log.d("PlayerApp", " openSpecificChannel    extraBundle is Null :     "
                        + (extraBundle == null));

                if (extraBundle != null) {
                    String title, channelId, stream = null;

                    // A missing title or channel id is passed on as a null extra.
                    if (extraBundle.containsKey("BUNDLE_TOOLBAR_TITLE")) {
                        title = extraBundle.getString("BUNDLE_TOOLBAR_TITLE");
                    } else {
                        title = null;
                    }
                    if (extraBundle.containsKey("BUNDLE_CHANNEL_ID")) {
                        channelId = extraBundle.getString("BUNDLE_CHANNEL_ID");
                    } else {
                        channelId = null;
                    }
                    if (extraBundle.containsKey("STREAM")) {
                        stream = (extraBundle.getString("STREAM"));
                    }

                    Log.d("PlayerApp", " openSpecificChannel    title :     " + title);
                    Log.d("PlayerApp", " openSpecificChannel    channelId :     " + channelId);
                    Log.d("PlayerApp", " openSpecificChannel    AppContext.channelsHashMapById.size :     "
                              + ShimaApplication.channelsById.size());


                    Intent i = new Intent(activity,
                            ActivityDetailChannelTV.class);
                    Bundle extras = new Bundle();
                    extras.putString("BUNDLE_TOOLBAR_TITLE", title);
                    extras.putString("BUNDLE_CHANNEL_ID", channelId);
                    // Uri.parse throws on null, so data is set only when a STREAM extra was given.
                    if (stream != null) {
                        i.setData(Uri.parse(stream));
                    }
                    // A fixed action string is set on the intent in addition to its explicit
                    // target class.
                    i.setAction("com.google.android.exoplayer.demo.action.VIEW");
                    i.putExtras(extras);
                    activity.startActivity(i);
                    // Finishing removes the home screen, so pressing back on the channel screen
                    // does not return here.
                    finish();
                }
            }
        }

    }
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise the press goes to exitOnDoubleBack.
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            exitOnDoubleBack();
        }

    }

}
