/*
 * Contract for turning a web-service JSON response into a BaseResult, with one method for success
 * and one for failure. ResponseHandler calls exactly one of them per response, choosing by
 * ResultCode.
 */
package mobi.melteren.ott.lib_webservicescomponent.api.response.handling;

import mobi.melteren.ott.lib_webservicescomponent.api.response.model.BaseResult;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.IPBlockedException;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.IncorrectDataException;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.InvalidAlgorithmException;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.InvalidPhoneNumberException;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.InvalidRequestID;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.InvalidUserNameException;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.NotAuthorizedException;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.OldVersionException;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.TooManyRequestException;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.UnknownSecurityErrorException;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.UnknownServerErrorException;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.UserAgentErrorException;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.WebServiceException;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseParser {

    /**
     * ResponseHandler calls this only when ResultCode is 200 or unreadable. It receives no request
     * object, so it has nothing to attach to an error.
     */
    BaseResult parse(JSONObject jsonObject) throws JSONException;

    /**
     * Receives both response and request. An implementation is meant to throw one of the listed
     * exceptions, since a normal return makes ResponseHandler throw a WebServiceException with
     * code -1 anyway.
     */
    BaseResult parseOrThrow(JSONObject jResponse, JSONObject jRequest) throws IPBlockedException, IncorrectDataException,
            InvalidAlgorithmException, InvalidPhoneNumberException, InvalidRequestID, InvalidUserNameException,
            NotAuthorizedException, OldVersionException, TooManyRequestException, UnknownSecurityErrorException, UnknownServerErrorException,
            UserAgentErrorException, WebServiceException, JSONException;
}
