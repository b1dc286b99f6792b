/*
 * Base screen for viewing one image full size. onCreate reads the peer id and the media and
 * thumbnail paths from the intent extras, then sets a black background, an empty toolbar title and
 * a transparent status bar. It then hands the image view and progress wheel to
 * ImageViewerUtils.loadImage. A tap on the photo calls toggleChrome, which each subclass
 * implements to show or hide its own overlays. Subclasses can read the protected fields once
 * super.onCreate returns.
 */
package mobi.melteren.ott.view.components.mediaviewer.profile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import mobi.melteren.componentsutils.ui.ActivityUi;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.ProgressWheel;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.conversation.holders.ActivityBackgroundKt;

public abstract class BaseImageViewerActivity extends BaseActivity {

    protected String peerParty;
    protected String mediaPath;
    protected String thumbnailPath;

    protected ImageView imageView;
    protected ProgressWheel progressWheel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_viewer);

        final Intent intent = getIntent();

        if (intent != null && intent.getExtras() != null) {
            final Bundle bundle = intent.getExtras();

            peerParty = bundle.getString("KEY_PEER_PARTY");
            if (peerParty == null || peerParty.isEmpty()) {
                // finish only asks the activity to close; the rest of onCreate still runs with the
                // current field values.
                finish();
            }
            // Missing extras default to an empty string, so inside this branch both paths are
            // non-null.
            mediaPath = bundle.getString("KEY_MEDIA_PATH", "");

            thumbnailPath = bundle.getString("KEY_THUMBNAIL_IMAGE_PATH", "");

        } else {
            finish();
        }

        ActivityBackgroundKt.setBackgroundColor(this, Color.BLACK);

        // toolbar is inherited from BaseActivity, and subclasses check it in toggleChrome.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        imageView = (ImageView) findViewById(R.id.imageView);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);

        setupToolbar(true, UIThemeManager.getmInstance().getIcon_toolbar_white_color());

        ActivityUi.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorTransparentToolbarBackground));

        // Falls back to the full media path when no thumbnail is given. For example, an empty
        // thumbnail with media "a.jpg" passes "a.jpg" as both paths.
        if ((thumbnailPath == null || thumbnailPath.isEmpty()) && mediaPath != null && !mediaPath.isEmpty()) {
            thumbnailPath = mediaPath;
        }

        ImageViewerUtils.loadImage(imageView, progressWheel, this::onPhotoTap, mediaPath, thumbnailPath);

    }

    /**
     * Matches the photo-tap callback shape of a view plus two coordinates; the coordinates are
     * ignored.
     */
    private void onPhotoTap(View view, float v, float v1) {
        toggleChrome();
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract void toggleChrome();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition with a slide to the right, applied after the back
        // navigation starts.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }
}
