package mobi.melteren.ott.logic.jobs.sync;

import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.HashMap;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.contacts.base.LocalContactData;

/**
 * Reads the phone's address book: every contact with a phone number, keyed by that number in
 * international form (country code, no leading zero or plus).
 */
public final class LocalContactsLoader {

    public final HashMap<String, LocalContactData> contacts = new HashMap<>();
    /** True once the address book could be read. */
    public boolean loaded;

    /** withPhotos: whether each contact's photo address is read as well. */
    public LocalContactsLoader(String countryCode, String countryIso, boolean withPhotos) {
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_URI};
        try (Cursor cursor = MyApplication.getAppContext().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null)) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number == null || number.isEmpty()) {
                    continue;
                }
                String key = formatPhoneNumber(countryCode, number);
                contacts.put(key, new LocalContactData(cursor.getString(0), number, withPhotos ? cursor.getString(2) : null, null));
            }
            loaded = true;
        } catch (SecurityException e) {
            loaded = false;
        }
    }

    /** The number in international form: digits only, a leading 00 or 0 replaced by the country code. */
    public static String formatPhoneNumber(String countryCode, String phoneNumber) {
        String digits = phoneNumber.replaceAll("[^0-9]", "");
        String code = countryCode == null ? "" : countryCode.replaceAll("[^0-9]", "");
        if (phoneNumber.trim().startsWith("+")) {
            return digits;
        }
        if (digits.startsWith("00")) {
            return digits.substring(2);
        }
        if (digits.startsWith("0")) {
            return code + digits.substring(1);
        }
        return code.isEmpty() || digits.startsWith(code) ? digits : code + digits;
    }

    /** The key the own profile is stored under, built like a contact's from the key and number. */
    public static String buildEmail(String localKey, String phoneNumber) {
        return formatPhoneNumber(localKey, phoneNumber);
    }
}
