/*
 * Bundles the objects that ProximitySensorListener reads and changes: the shared PlaybackUiState,
 * the record view, its action callback, the flags passed to RecorderHelper, and the controller
 * that gets stop notifications. The playback callback stays private and is reached only through
 * notifyListener, which does nothing when it is null.
 */
package mobi.melteren.ott.logic.sensor.state;

import mobi.melteren.ott.logic.playback.PlaybackCallback;
import mobi.melteren.ott.logic.playback.PlaybackListener;
import mobi.melteren.ott.logic.playback.PlaybackUiFlags;
import mobi.melteren.ott.logic.playback.PlaybackUiState;
import mobi.melteren.ott.view.conversation.ptt.RecordActionListener;
import mobi.melteren.ott.view.conversation.ptt.RecordViewHost;

public final class ProximitySensorState {

    public PlaybackListener controller;
    public RecordViewHost view;
    public RecordActionListener callback;
    public PlaybackUiState config;
    public PlaybackUiFlags helper;
    private PlaybackCallback listener;

    public ProximitySensorState(PlaybackListener ctrl, PlaybackCallback lstnr, RecordViewHost v, RecordActionListener cb, PlaybackUiState cfg, PlaybackUiFlags hlp) {
        this.controller = ctrl;
        this.view = v;
        this.listener = lstnr;
        this.callback = cb;
        this.config = cfg;
        this.helper = hlp;
    }

    public final void notifyListener() {
        if (listener != null) {
            listener.onPlaybackChanged();
        }
    }
}
