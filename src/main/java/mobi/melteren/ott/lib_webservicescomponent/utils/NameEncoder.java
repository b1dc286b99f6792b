package mobi.melteren.ott.lib_webservicescomponent.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * A name (such as a user id) written so it can stand in a file name: URL-safe Base64 without
 * padding.
 */
public final class NameEncoder {

    public static String encode(String name) {
        return Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
