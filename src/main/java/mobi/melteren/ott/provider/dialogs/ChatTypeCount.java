package mobi.melteren.ott.provider.dialogs;

import mobi.melteren.ott.provider.enums.DialogType;

/**
 * How many dialogs there are of one dialog type.
 */
public final class ChatTypeCount {
    public DialogType type;
    public int count;
}
