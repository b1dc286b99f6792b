/*
 * Request body for the active session list that carries only RegisteredRequest's fields. Its
 * constructor is package-private.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sessions.list;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

public class SessionListRequest extends RegisteredRequest {
    SessionListRequest(String requestId) {
       super(requestId);
    }
}
