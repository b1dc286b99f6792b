package ir.belrilia.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.WindowManager;

import org.cyrenia.core.common.ui.ActivityMediaBase;

/**
 * The channel player screen: plays the intent's stream, takes a new stream through onNewIntent and
 * restartPlayback, and switches between portrait and landscape.
 */
public class PlayerBaseActivity extends ActivityMediaBase {

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Drops the current player and plays the intent's URI from the start.
     */
    public void restartPlayback() {
        releasePlayer();
        initializePlayer();
    }

    protected int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    protected void toggleOrientation() {
        if (getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * The player takes the whole screen, without the status bar.
     */
    protected void showLandscapeLayout() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void showPortraitLayout() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
