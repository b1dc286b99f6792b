/*
 * Holds one history row with its optional joined dialog and member; the title prefers the member's
 * userId, and the type defaults to SINGLE.
 */
package mobi.melteren.ott.provider.dialogs;

import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.enums.DialogType;

public final class SearchResult {
    DialogRef history;
    public UserProfile member;
    public Dialog2 dialog;

    public String getTitle() {
        return member != null ? member.userId : dialog.key.toLowerCase();
    }

    public DialogType getType() {
        return dialog != null && dialog.type != null ? dialog.type : DialogType.SINGLE;
    }
}
