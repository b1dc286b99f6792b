/*
 * Image viewer for a rich-link image. BaseImageViewerActivity does all the loading; this subclass
 * only shows or hides the toolbar on photo taps and maps the toolbar home button to back
 * navigation.
 */
package mobi.melteren.ott.view.components.mediaviewer.profile;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;

public class RichLinkImageViewerActivity extends BaseImageViewerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public final void toggleChrome() {
        // Guards against a tap arriving before the toolbar is bound.
        if (toolbar == null) {
            return;
        }
        final Animation fadeInAnimation;
        // Hides the toolbar when it is showing; otherwise fades it back in.
        if (toolbar.isShown()) {
            MessageViewHelper.setViewsVisibility(View.GONE, toolbar);
        } else {
            fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in_activity_theme_dialog);
            toolbar.setAnimation(fadeInAnimation);
            MessageViewHelper.setViewsVisibility(View.VISIBLE, toolbar);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The home button reuses onBackPressed so the slide-out transition from the base class
        // plays.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
