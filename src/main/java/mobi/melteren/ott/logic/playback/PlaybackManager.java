/*
 * Lazily created singleton that plays audio items attached to conversation messages through
 * MusicPlayer and mirrors their state in a shared UI object. play looks up the conversation by
 * message id and then the transfer item, and either resumes or restarts playback; pause, seekTo
 * and stop act on the current item. playerState, currentConversation and currentMusic are shared
 * by the synchronized methods, while audio states are written to the transfer repository on
 * background threads. Callers must assign uiState before calling play, pause or clearUiState,
 * because those methods dereference it.
 */
package mobi.melteren.ott.logic.playback;

import static mobi.melteren.ott.provider.enums.AudioState.PAUSE;
import static mobi.melteren.ott.provider.enums.AudioState.PLAYING;
import static mobi.melteren.ott.provider.enums.AudioState.STOP;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.activation.PlaybackHelper;
import mobi.melteren.ott.logic.player.music.MusicPlayer;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.AudioState;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.file.TransferItemHandle;
import mobi.melteren.ott.provider.file.TransferRepository;
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions;

public final class PlaybackManager {

    private static PlaybackManager instance;
    private ConversationItem currentConversation;
    private AudioState playerState;
    public PlaybackUiState uiState;
    public TransferItemHandle currentMusic;
    private boolean autoResume = true;

    private PlaybackManager() {
        playerState = STOP;
        // Deletes transfer rows whose audio state is STOP, on a separate thread so that
        // construction does not wait for the database.
        new Thread(PlaybackManager::resetPlayerState).start();
    }

    public static PlaybackManager getInstance() {
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    private static void resetPlayerState() {
        TransferRepository.getInstance();
        TransferRepository.dao.deleteByAudioState(STOP);
    }

    public synchronized void play(final String cnvId) {

        // Resumes only when paused on the same message and the last UI event was not a recording.
        // Example: paused on message A, play("A") resumes, while play("B") restarts with B.
        if (playerState.equals(PAUSE) && cnvId.equals(currentConversation.conversation.messageId) && uiState.eventType != PlaybackEventType.AUDIO_RECORDED) {
            MusicPlayer.getInstance().resume();
            playerState = PLAYING;
        } else if (!playerState.equals(PLAYING) && !playerState.equals(PAUSE)) {
            ConversationRepository.getInstance();
            currentConversation = ConversationRepository.dao.getByKey(cnvId);
            TransferRepository.getInstance();
            // The conversation's getUnreadCount value is used as the transfer id of the attached
            // audio.
            long id = currentConversation.getUnreadCount();
            currentMusic = TransferRepository.dao.getById(id);
            startPlayback();
        } else {
            ConversationRepository.getInstance();
            currentConversation = ConversationRepository.dao.getByKey(cnvId);
            TransferRepository.getInstance();
            long id = currentConversation.getUnreadCount();
            currentMusic = TransferRepository.dao.getById(id);
            startPlayback();
        }

        // Set on every path, so after play the UI always shows list playback as active.
        uiState.eventType = PlaybackEventType.LIST_ITEMS;
        uiState.playing = true;
    }

    public synchronized void pause() {
        // Nothing is loaded yet, so there is nothing to pause and the state stays as it is.
        if (currentMusic == null) {
            return;
        }
        MusicPlayer.getInstance().pause();
        playerState = PAUSE;
        uiState.playing = false;
    }

    /**
     * Off, playback paused for a recording stays paused after it.
     */
    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public synchronized void seekTo(int pos) {
        if (currentMusic != null) {
            MusicPlayer.getInstance().seekTo(pos);
        }
    }

    /**
     * Example: display name "Sam" gives "Sam" followed by two spaces and the formatted send time;
     * with no current conversation the text is empty.
     */
    private String buildNotificationText() {
        String text = "";
        if (currentConversation != null) {
            long toBeComputed = currentConversation.conversation.sendTime;
            String locale = AppPrefSetting.getInstance().getLanguage();
            String temp = ViewUtils.formatDate(MyApplication.getContext(), toBeComputed, locale);
            // For Persian, the digits in the formatted date are localized.
            if (locale.equals("fa")) {
                temp = ViewUtils.localizeDigits(temp);
            }
            String displayName;

            ChatType tmp = currentConversation.conversation.groupType;
            // Channels take their title from the dialog for the message's party instead of from
            // the conversation's display name.
            if(tmp != null && MessageActions.isChannel(tmp)){
                DialogRepo.getInstance();
                displayName = DialogRepo.getDialog(currentConversation.conversation.party).getTitle();
            }else {
                displayName = currentConversation.getDisplayName();
            }

            if (displayName == null) {
                displayName = "";
            }
            text = displayName + "  " + temp;
        }
        return text;
    }

    private void startPlayback() {
        String notificationText = buildNotificationText();
        MusicPlayer.getInstance().play(currentMusic.getLocalUri(), notificationText, currentMusic.getTransferId(), true);
        // playerState changes at once; the persisted PLAYING state follows on a background thread.
        playerState = PLAYING;
        updateStateAsync(PLAYING);
        uiState.playing = true;
    }

    /**
     * A persistent UI stays visible; playing ends up false in every case, after scheduleReset has
     * been handed the state object.
     */
    public void clearUiState() {
        // ui state
        if (!uiState.persistent) {
            uiState.playing = false;
            uiState.visible = false;
        }

        PlaybackHelper.scheduleReset(uiState);
        uiState.playing = false;
    }

    public void stop() {
        // ui state
        clearUiState();
        // Saves STOP for the current item; saveState skips the write if nothing was ever loaded.
        updateStateAsync(STOP);
        playerState = STOP;
    }

    private void updateStateAsync(AudioState state) {
        // The position is always saved as 0.
        new Thread(() -> saveState(state, 0)).start();
    }

    private void saveState(AudioState state, int currentPos) {
        // Read once so the check and the update use the same item even if play replaces
        // currentMusic in the meantime.
        TransferItemHandle music = currentMusic;
        // Without a current item nothing has been played, so there is nothing to save.
        if (music == null) {
            return;
        }
        TransferRepository.getInstance();
        TransferRepository.updateAudioState(music.getTransferId(), state, currentPos);
    }
}
