package mobi.melteren.ott.logic.core.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import mobi.melteren.ott.logic.model.ChatServerEntry;

/**
 * Reads the stored chat server list: a JSON array of objects whose keys are the ChatServerEntry
 * field names, in the order the servers are to be tried.
 */
public final class ServerListParser {

    public final ArrayList<ChatServerEntry> servers = new ArrayList<>();

    public ServerListParser(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            ChatServerEntry entry = new ChatServerEntry();
            entry.username = item.optString("username", null);
            entry.password = item.optString("password", null);
            entry.resource = item.optString("resource", null);
            entry.host = item.getString("host");
            entry.port = item.getInt("port");
            entry.connectionType = item.optInt("connectionType");
            entry.domain = item.optString("domain", null);
            entry.service = item.optString("service", null);
            entry.keepAlive = item.optLong("keepAlive");
            entry.roomType = item.optInt("roomType");
            servers.add(entry);
        }
    }
}
