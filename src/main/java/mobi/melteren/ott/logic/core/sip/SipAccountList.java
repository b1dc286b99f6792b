package mobi.melteren.ott.logic.core.sip;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.call.SipAccount;

/**
 * Reads the stored SIP account information: a JSON array of objects with the keys serverHost,
 * serverPort, userName, displayName, transport (a SipAccount.Transport value) and realm.
 */
public final class SipAccountList {

    public final ArrayList<SipAccount> accounts = new ArrayList<>();

    public SipAccountList(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            accounts.add(new SipAccount(item.getString("serverHost"), item.getInt("serverPort"),
                    item.getString("userName"), item.optString("displayName", null),
                    item.getInt("transport"), item.optString("realm", null)));
        }
    }

    /**
     * The user's account on the SIP server of the settings (sip_host, sip_port: the call server on
     * this machine), over UDP, as the one-entry list SipAccountManager registers.
     */
    public static String forUser(Context context, String userName) throws JSONException {
        return new JSONArray().put(new JSONObject()
                .put("serverHost", context.getString(R.string.sip_host))
                .put("serverPort", context.getResources().getInteger(R.integer.sip_port))
                .put("userName", userName)
                .put("transport", SipAccount.Transport.UDP)).toString();
    }
}
