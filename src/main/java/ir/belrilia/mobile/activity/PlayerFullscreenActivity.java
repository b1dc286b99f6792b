/*
 * Adds a fullscreen toggle and resize cycling to the player screen inherited from
 * PlayerBaseActivity. The player view is moved between the layout's main_media_frame and a
 * fullscreen Dialog, and isFullscreen records which of the two holds it. onResume rebuilds the
 * dialog, wires the controller's fullscreen and fill buttons, and re-enters fullscreen if the flag
 * is set. onPause records the playback index and position, stops the player and dismisses the
 * dialog without clearing the flag. onSaveInstanceState stores the window index, the position and
 * the flag.
 */
package ir.belrilia.mobile.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;

import ir.belrilia.mobile.AppResources;

public class PlayerFullscreenActivity extends PlayerBaseActivity {


    /**
     * A new instance is created on every onResume, replacing the previous one.
     */
    private Dialog fullscreenDialog;
    private final String resumeWindowKey = "resumeWindow";
    private final String resumePositionKey = "resumePosition";
    private long resumePosition;
    private final String fullscreenKey = "playerFullscreen";
    private ImageView fullscreenIcon;
    private ImageView fillscreenIcon;
    /**
     * Package-private; read by the dialog's back handler and by onResume to decide where
     * playerView should be attached.
     */
    boolean isFullscreen = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The values are written before calling super so that they are part of the saved bundle.
        outState.putInt(resumeWindowKey, this.resumeWindow);
        outState.putLong(resumePositionKey, this.resumePosition);
        outState.putBoolean(fullscreenKey, isFullscreen);
        super.onSaveInstanceState(outState);
    }

    /**
     * playerView must already have a parent ViewGroup; it is detached first because Android does
     * not allow adding a view that already has a parent.
     */
    protected void enterFullscreen() {
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        fullscreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenIcon.setImageResource(ir.belrilia.mobile.AppResources.Drawable.ic_fullscreen_skrink);
        isFullscreen = true;
        fullscreenDialog.show();
    }

    /**
     * The player is appended back into main_media_frame as its last child.
     */
    protected void exitFullscreen() {
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        ((FrameLayout) findViewById(ir.belrilia.mobile.AppResources.Id.main_media_frame)).addView(playerView);
        isFullscreen = false;
        fullscreenDialog.dismiss();
        fullscreenIcon.setImageResource(ir.belrilia.mobile.AppResources.Drawable.ic_fullscreen_expand);
    }

    private void onFullscreenClick(View v) {
        if (!isFullscreen) {
            enterFullscreen();
        } else {
            exitFullscreen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // An existing reference is kept across resumes and is looked up only the first time.
        if (playerView == null) {
            playerView = findViewById(AppResources.Id.player_view);
        }


        // When back is pressed in the dialog, the player is first moved back into the activity
        // layout, and then super dismisses the dialog.
        fullscreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if (isFullscreen) {
                    exitFullscreen();
                }
                super.onBackPressed();
            }
        };

        PlayerControlView controller = playerView.findViewById(AppResources.Id.exo_controller);
        fullscreenIcon = controller.findViewById(AppResources.Id.exo_fullscreen_icon);
        FrameLayout fullscreenButton = controller.findViewById(AppResources.Id.exo_fullscreen_button);
        fullscreenButton.setOnClickListener(v -> PlayerFullscreenActivity.this.onFullscreenClick(v));


        // This looks up the same exo_controller view as the lookup above.
        PlayerControlView fillcontroller = playerView.findViewById(AppResources.Id.exo_controller);
        fillscreenIcon = fillcontroller.findViewById(AppResources.Id.exo_fillscreen_icon);


        fillscreenIcon.setOnClickListener(v -> PlayerFullscreenActivity.this.onResizeClick(v));
        // The flag survives onPause, which dismisses the dialog but leaves it true, so resuming
        // moves the player out of its old parent into the new dialog.
        if (isFullscreen) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
            fullscreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fullscreenIcon.setImageResource(ir.belrilia.mobile.AppResources.Drawable.ic_fullscreen_skrink);
            fullscreenDialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null && playerView.getPlayer() != null) {
            resumeWindow = playerView.getPlayer().getCurrentMediaItemIndex();
            // A negative position reported by the player is clamped to 0.
            resumePosition = Math.max(0L, playerView.getPlayer().getCurrentPosition());
            playerView.getPlayer().stop();
        }
        if (fullscreenDialog != null)
            fullscreenDialog.dismiss();
    }

    // Cycles the player through fill, zoom and fit resize modes
    private void onResizeClick(View v) {
        // Starting from 0, successive clicks give FILL, ZOOM, FIT and then FILL again; any
        // resizeState other than 0, 1 or 2 makes a click do nothing.
        if (resizeState == 0) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            resizeState++;
        } else if (resizeState == 1) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            resizeState++;
        } else if (resizeState == 2) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            resizeState = 0;
        }
    }
}
