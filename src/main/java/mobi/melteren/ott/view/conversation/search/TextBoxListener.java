/*
 * Callback contract through which the input bars report upward: sends, attach and bot-keyboard
 * clicks, emoji panel visibility, touches and COMPOSING or PAUSED chat states.
 */
package mobi.melteren.ott.view.conversation.search;

import mobi.melteren.ott.lib_chatcomponent.ChatConnection.ChatStateType;

public interface TextBoxListener {
    void onAttachClicked();
    void onStopRequested();
    void onCancelRequested();
    void onSendText(String text);
    void onChatStateChanged(ChatStateType chatStateType);
    void onSendTrimmedText(String text);
    void onInputTouched();
    void onInputReleased();
    void onTouchStart();
    void onEmojiHidden();
    void onEmojiShown();
    void onBotKeyboardClosed();
}
