/*
 * Moves an ExoPlayer view between its normal frame and a full-screen dialog, and cycles how the
 * video is resized. onResume builds the dialog and wires the controller's full-screen and
 * fill-screen buttons, putting the view back into full screen if the flag is already set. onPause
 * stores the player's window and a non-negative position, calls into the player, and dismisses the
 * dialog without clearing isFullscreen. onSaveInstanceState writes the window, position and
 * full-screen flag into the bundle. enterFullscreen and exitFullscreen use the dialog and icon
 * that onResume creates, so they can only run after it.
 */
package org.cyrenia.core.common.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import ir.belrilia.mobile.AppResources;

public class PlayerFragment extends PlayerBaseFragment {


    /**
     * Recreated on every onResume, so the flag and listeners outlive any single dialog instance.
     */
    private Dialog fullscreenDialog;
    private ImageView fullscreenIcon, fillscreenIcon;
    /**
     * Kept across pause and resume: onPause dismisses the dialog without resetting this, which
     * lets onResume move the view into the new dialog.
     */
    boolean isFullscreen = false;
    private final String resumeWindowKey = "resumeWindow";
    private final String resumePositionKey = "resumePosition";
    private long resumePosition;
    private final String playerFullscreenKey = "playerFullscreen";


    public PlayerFragment() {
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {


        // resumeWindow is inherited; resumePosition is the value last taken in onPause.
        outState.putInt(resumeWindowKey, resumeWindow);
        outState.putLong(resumePositionKey, resumePosition);
        outState.putBoolean(playerFullscreenKey, isFullscreen);
        super.onSaveInstanceState(outState);

    }

    /**
     * A view can have only one parent, so the player view is detached before being added to the
     * dialog; adding it while still attached throws IllegalStateException.
     */
    protected final void enterFullscreen() {
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        fullscreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenIcon.setImageResource(AppResources.Drawable.ic_fullscreen_skrink);
        isFullscreen = true;
        fullscreenDialog.show();
    }

    /**
     * Reverses enterFullscreen: the view leaves the dialog's content and returns to the main media
     * frame before the dialog is dismissed.
     */
    protected final void exitFullscreen() {
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        ((FrameLayout) findViewById(AppResources.Id.main_media_frame)).addView(playerView);
        isFullscreen = false;
        fullscreenDialog.dismiss();
        fullscreenIcon.setImageResource(AppResources.Drawable.ic_fullscreen_expand);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looked up only once; later resumes reuse the same view, which may still sit inside the
        // previous, dismissed dialog.
        if (playerView == null)
            playerView = (SimpleExoPlayerView) findViewById(AppResources.Id.player_view);


        // In full screen, back first returns the view to the normal frame, then the dialog's
        // default back handling runs.
        fullscreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public final void onBackPressed() {
                if (isFullscreen) {
                    exitFullscreen();
                }
                super.onBackPressed();
            }
        };


        // get controller from its parent layout which is associated with the custom layout
        PlaybackControlView controlView = (PlaybackControlView) playerView.findViewById(AppResources.Id.exo_controller);
        // The custom player layout must contain these controller ids; a missing one yields null
        // and a NullPointerException on the next call.
        fullscreenIcon = (ImageView) controlView.findViewById(AppResources.Id.exo_fullscreen_icon);

        ((FrameLayout) controlView.findViewById(AppResources.Id.exo_fullscreen_button)).setOnClickListener(new View.OnClickListener() {

            public final void onClick(View it) {
                if (isFullscreen == false) {
                    enterFullscreen();
                } else {
                    exitFullscreen();
                }
            }
        });

        fillscreenIcon = (ImageView) ((PlaybackControlView) playerView.findViewById(AppResources.Id.exo_controller)).findViewById(AppResources.Id.exo_fillscreen_icon);
        fillscreenIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cycleResizeMode();
            }
        });
        // Restores full screen after a pause without calling enterFullscreen, since the flag is
        // already true; the view is detached from whatever parent it had, including the old
        // dialog.
        if (isFullscreen) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
            fullscreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fullscreenIcon.setImageResource(AppResources.Drawable.ic_fullscreen_skrink);
            fullscreenDialog.show();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null && playerView.getPlayer() != null) {
            resumeWindow = playerView.getPlayer().g();
            // Negative positions are clamped, so -1 is stored as 0.
            resumePosition = Math.max(0, playerView.getPlayer().n());
            playerView.getPlayer().f();
        }
        // Guarded because the dialog exists only once onResume has run.
        if (fullscreenDialog != null) {
            fullscreenDialog.dismiss();
        }
    }

    /**
     * Steps by resizeModeIndex: 0 sets FILL and moves to 1, 1 sets ZOOM and moves to 2, 2 sets FIT
     * and wraps to 0; any other index changes neither mode nor index.
     */
    final void cycleResizeMode() {
        if (resizeModeIndex == 0) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            resizeModeIndex = resizeModeIndex + 1;
        } else if (resizeModeIndex == 1) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            resizeModeIndex = resizeModeIndex + 1;
        } else if (resizeModeIndex == 2) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            resizeModeIndex = 0;
        }
    }


}
