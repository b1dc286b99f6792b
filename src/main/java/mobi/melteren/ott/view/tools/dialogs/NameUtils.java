/*
 * Returns the item's avatar URL value when it is non-null, and its subtitle text otherwise.
 */
package mobi.melteren.ott.view.tools.dialogs;

import mobi.melteren.ott.provider.dialogs.DialogItem;

public final class NameUtils {

    public static String getDisplayName(DialogItem dialogItem) {
        String str = dialogItem.getAvatarUrl();
        String str2 = dialogItem.getSubtitleText();
        return (str != null) ? str : str2;
    }

}
