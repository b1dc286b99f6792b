/*
 * Streams a JSON object tree into a caller-supplied MessagePack packer. packObject writes a map
 * header sized to the key count, then each key followed by its value. Nested objects and arrays
 * recurse through packObject and packArray, and scalars end in packValue. The caller owns the
 * packer and reads the bytes afterwards. An exception midway leaves a partly written structure in
 * the packer.
 */
package mobi.melteren.ott.logic.bot.api;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.msgpack.core.MessageBufferPacker;

public final class MessagePackWriter {

    public static void packObject(MessageBufferPacker arrayPacker, JSONObject object) throws IOException, JSONException {
        // The header count must match the pairs written next, because MessagePack readers use it
        // to know how many follow; {"a":1,"b":[true]} becomes map header 2, "a", int 1, "b", array
        // header 1, true.
        arrayPacker.packMapHeader(object.length());

        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            arrayPacker.packString(key);

            Object value = object.get(key);
            if (value instanceof JSONArray) {
                packArray(arrayPacker, (JSONArray) value);
            } else if (value instanceof JSONObject) {
                packObject(arrayPacker, (JSONObject) value);
            } else {
                packValue(arrayPacker, value);
            }
        }
    }

    private static void packArray(MessageBufferPacker arrayPacker, JSONArray array) throws IOException, JSONException {
        arrayPacker.packArrayHeader(array.length());

        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);

            if (value instanceof JSONObject) {
                packObject(arrayPacker, (JSONObject) value);
            } else if (value instanceof JSONArray) {
                packArray(arrayPacker, (JSONArray) value);
            } else {
                packValue(arrayPacker, value);
            }
        }
    }

    /**
     * Only String, Integer, Boolean, Double and Long are accepted; any other value, including
     * JSONObject.NULL, raises an IOException naming its class.
     */
    private static void packValue(MessageBufferPacker arrayPacker, Object value) throws IOException {
        if (value instanceof String) {
            arrayPacker.packString(((String) value));
        } else if (value instanceof Integer) {
            arrayPacker.packInt(((Integer) value));
        } else if (value instanceof Boolean) {
            arrayPacker.packBoolean(((Boolean) value));
        } else if (value instanceof Double) {
            arrayPacker.packDouble(((Double) value));
        } else if (value instanceof Long) {
            arrayPacker.packLong(((Long) value));
        } else {
            throw new IOException("Invalid packing value of type " + value.getClass().getName());
        }
    }
}
