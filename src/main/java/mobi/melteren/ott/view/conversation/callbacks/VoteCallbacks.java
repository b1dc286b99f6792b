package mobi.melteren.ott.view.conversation.callbacks;

import mobi.melteren.ott.provider.conversations.ConversationItem;

/**
 * Playback controls a row's play button and seek bar hand to the chat screen.
 */
public interface VoteCallbacks {
    void startPlayback(ConversationItem conversationItem);

    void stopPlayback();

    void seekTo(int position);
}
