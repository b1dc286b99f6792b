package mobi.melteren.ott.view.conversation.forward;

import mobi.melteren.ott.provider.dialogs.DialogItem;

/**
 * Takes the dialog row the user tapped.
 */
public interface ForwardHandler {
    void onDialogClick(DialogItem dialog);
}
