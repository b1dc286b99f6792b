/*
 * Sorts a web-service JSON response into success or failure and routes it to the given parser. A
 * ResultCode of 200 goes to parse, and any other readable code goes to parseOrThrow, which is
 * expected to throw a typed exception. The request object travels along so that a failure can
 * carry it into the exception.
 */
package mobi.melteren.ott.lib_webservicescomponent.api.response.handling;

import mobi.melteren.componentsutils.model.Logger;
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

public final class ResponseHandler {


    public static BaseResult parseResponse(JSONObject jRequest, JSONObject jResponse, ResponseParser parser) throws IPBlockedException, IncorrectDataException, InvalidAlgorithmException, InvalidPhoneNumberException, InvalidRequestID, InvalidUserNameException, NotAuthorizedException, OldVersionException, TooManyRequestException, UnknownSecurityErrorException, UnknownServerErrorException, UserAgentErrorException, WebServiceException, JSONException {
        if (isFailure(jResponse)) {
            parser.parseOrThrow(jResponse, jRequest);
            // Reached only if parseOrThrow returns instead of throwing. Its return value is
            // dropped and a WebServiceException with code -1 is raised.
            throw new WebServiceException(-1,"Logically Unreachable Code!!!",jRequest);
        }
        return parser.parse(jResponse);

    }

    /**
     * With org.json, getInt also accepts a numeric string, so a ResultCode of "200" counts as
     * success just like 200.
     */
    private static boolean isFailure(JSONObject jResponse) {
        try {
            return jResponse.getInt("ResultCode") != 200;
        } catch (JSONException e) {
            Logger.logException(e.getMessage(), e);
            // A missing or non-numeric ResultCode is logged and treated as success, so the
            // response then goes to parse rather than to the error path.
            return false;
        }
    }
}
