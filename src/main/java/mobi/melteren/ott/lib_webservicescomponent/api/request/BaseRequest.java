/*
 * Base for JSON request bodies. Each new instance puts a RequestId built from the current time in
 * milliseconds followed by RandomString.generate(7). hashRequest digests the request's serialized
 * JSON text joined with a token.
 */
package mobi.melteren.ott.lib_webservicescomponent.api.request;

import java.security.NoSuchAlgorithmException;

import mobi.melteren.componentsutils.useragent.random.RandomString;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.helpers.hash.HashHelper;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest extends JSONObject {

    public BaseRequest() throws JSONException {
        super();
        this.put("RequestId", generateRequestId());
    }

    protected static String hashRequest(BaseRequest request, String token) throws NoSuchAlgorithmException {
        return HashHelper.hash(request + token);
    }

    public static String generateRequestId() {
        return System.currentTimeMillis() + RandomString.generate(7);
    }
}
