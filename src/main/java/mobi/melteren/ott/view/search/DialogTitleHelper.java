/*
 * Picks the key identifying a search dialog row: the item's dialog key, or the conversation party
 * when that key is null.
 */
package mobi.melteren.ott.view.search;

import mobi.melteren.ott.provider.dialogs.DialogItem;

final class DialogTitleHelper {
    public static String getDialogTitle(DialogItem dialogItem) {

        String title = dialogItem.getDialogKey();
        if (title == null) {
            title = dialogItem.conversation.party;
        }
        return title;

    }
}
