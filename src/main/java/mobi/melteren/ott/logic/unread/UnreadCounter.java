package mobi.melteren.ott.logic.unread;

import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;

/**
 * Unread messages of the stored dialogs (a dialog's priority, its unread count), summed by dialog type.
 */
public final class UnreadCounter {

    private UnreadCounter() {
    }

    public static int getSingleUnreadCount() {
        return count(DialogType.SINGLE);
    }

    public static int getGroupUnreadCount() {
        return count(DialogType.GROUP);
    }

    public static int getChannelUnreadCount() {
        return count(DialogType.CHANNEL);
    }

    private static int count(DialogType type) {
        int count = 0;
        for (DialogItem dialog : DialogRepo.getInstance().getDialogsByTypes(new DialogType[]{type})) {
            count += dialog.dialogVo.priority;
        }
        return count;
    }
}
