package mobi.melteren.ott.logic.sync;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;

import mobi.melteren.ott.MyApplication;

/**
 * Finds the users behind an address-book entry opened from the phone's contacts: the user id the
 * sync adapter keeps on each raw contact of the entry (SYNC1).
 */
public final class ContactUriResolver {

    private ContactUriResolver() {
    }

    public static ArrayList<String> resolve(Uri dataUri) {
        ArrayList<String> userIds = new ArrayList<>();
        try (Cursor data = MyApplication.getAppContext().getContentResolver().query(dataUri,
                new String[]{ContactsContract.Data.RAW_CONTACT_ID}, null, null, null)) {
            while (data != null && data.moveToNext()) {
                try (Cursor raw = MyApplication.getAppContext().getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                        new String[]{ContactsContract.RawContacts.SYNC1}, ContactsContract.RawContacts._ID + "=?",
                        new String[]{String.valueOf(data.getLong(0))}, null)) {
                    if (raw != null && raw.moveToFirst() && raw.getString(0) != null) {
                        userIds.add(raw.getString(0));
                    }
                }
            }
        }
        return userIds;
    }
}
