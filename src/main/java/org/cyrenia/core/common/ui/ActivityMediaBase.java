package org.cyrenia.core.common.ui;

import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.api.ShimaApplication;

/**
 * Plays the media URI its intent carries in the layout's player_view. The player is built on
 * resume and released on stop.
 */
public class ActivityMediaBase extends ActivityCoreBase {
    protected PlayerView playerView;
    protected ExoPlayer player;
    protected int resumeWindow;
    protected int resizeState;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_media_base);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerView == null) {
            playerView = findViewById(R.id.player_view);
        }
        if (player == null) {
            initializePlayer();
        } else {
            player.prepare();
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    /**
     * Nothing is played when the intent has no URI or the layout has no player view.
     */
    protected void initializePlayer() {
        Uri uri = getIntent() == null ? null : getIntent().getData();
        if (uri == null || playerView == null) {
            return;
        }
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setMediaSource(new ProgressiveMediaSource.Factory(ShimaApplication.buildDataSourceFactory(this, null))
                .createMediaSource(MediaItem.fromUri(uri)));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    protected void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
