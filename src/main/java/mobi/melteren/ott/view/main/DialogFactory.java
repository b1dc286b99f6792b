package mobi.melteren.ott.view.main;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import mobi.melteren.ott.R;

/**
 * The dialog the contacts tab's button shows: an invitation to bring friends to the app.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    public static AlertDialog.Builder from(Context context) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.chatlist_invite_friends)
                .setPositiveButton(android.R.string.ok, null);
    }
}
