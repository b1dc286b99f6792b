package org.cyrenia.core.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.cyrenia.core.common.ui.ActivityMediaBase;

/**
 * builds an Intent that opens the given media url in this activity
 */

public class ActivityExoPlayerFullScreen extends ActivityMediaBase {

    /**
     * The url goes in as the intent data and is not checked; an unparsable or empty string still
     * yields an intent.
     */
    public static Intent createIntent(Context context, String mediaUrl) {
        Intent intent = new Intent(context, ActivityExoPlayerFullScreen.class);
        intent.setData(Uri.parse(mediaUrl));
        // The action string must match what the media base screen expects to read.
        intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
        return intent;
    }
}
