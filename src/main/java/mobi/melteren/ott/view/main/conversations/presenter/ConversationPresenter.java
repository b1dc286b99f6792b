package mobi.melteren.ott.view.main.conversations.presenter;

import mobi.melteren.ott.view.components.list.ListItem;

/**
 * What a conversation list does with a row the user long-presses.
 */
public interface ConversationPresenter {
    void onDialogLongClick(ListItem item);
}
