package mobi.melteren.ott.logic.chat.sender;

import java.util.HashMap;
import java.util.Map;

import mobi.melteren.componentsutils.useragent.UserAgent;
import mobi.melteren.ott.MyApplication;

/**
 * Attributes of a chat request that are not a message: a new map with the client version
 * ("CV"), to which the caller adds its types.
 */
public final class RequestParamsFactory {

    private RequestParamsFactory() {
    }

    public static Map<String, String> createParams() {
        Map<String, String> params = new HashMap<>();
        params.put("CV", "and_" + UserAgent.getAppVersion(MyApplication.getContext()));
        return params;
    }
}
