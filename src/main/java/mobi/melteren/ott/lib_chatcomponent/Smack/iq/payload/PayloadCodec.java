/*
 * Helpers for the payload's Base64 and JSON layers.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq.payload;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import mobi.melteren.componentsutils.model.Logger;

final class PayloadCodec {
    private static Gson gson = new GsonBuilder()
            .disableHtmlEscaping()
            .create();

    static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }

    static String base64Decode(String b64) {
        return new String(Base64.decode(b64, Base64.DEFAULT));
    }
}
