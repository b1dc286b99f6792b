/*
 * Supplies a final failure path for parsers, so subclasses only implement parse for the success
 * case. parseOrThrow reads ResultCode and ResultMessage and always throws: specific codes map to
 * specific exception types and every other code maps to WebServiceException. Each exception
 * receives the numeric code, the server message and the original request.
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

public abstract class ResultErrorParser implements ResponseParser {

    @Override
    public final BaseResult parseOrThrow(JSONObject jResponse, JSONObject jRequest) throws IPBlockedException, IncorrectDataException, InvalidAlgorithmException, InvalidPhoneNumberException, InvalidRequestID, InvalidUserNameException, NotAuthorizedException, OldVersionException, TooManyRequestException, UnknownSecurityErrorException, UnknownServerErrorException, UserAgentErrorException, WebServiceException, JSONException {
        // A non-numeric code string makes Integer.parseInt throw NumberFormatException, an
        // unchecked exception outside the declared list.
        final int resultCode = Integer.parseInt(jResponse.getString("ResultCode"));

        // No code appears in two branches, so the order of checks does not change the outcome.
        // Several codes do share a type: 321, 322 and 324 all give InvalidAlgorithmException, and
        // the code passed in keeps them apart.
        if (resultCode == 321 || resultCode == 322 || resultCode == 324) {
            // If ResultMessage is absent, getString throws JSONException before any typed
            // exception is built, so the caller sees a JSONException instead.
            throw new InvalidAlgorithmException(resultCode, jResponse.getString("ResultMessage"), jRequest);
        } else if (resultCode == 315) {
            throw new OldVersionException(resultCode, jResponse.getString("ResultMessage"), jRequest);
        } else if (resultCode == 301) {
            throw new UnknownSecurityErrorException(resultCode, jResponse.getString("ResultMessage"), jRequest);
        } else if (resultCode == 310) {
            throw new IPBlockedException(resultCode, jResponse.getString("ResultMessage"), jRequest);
        } else if (resultCode == 311 || resultCode == 320) {
            throw new NotAuthorizedException(resultCode, jResponse.getString("ResultMessage"), jRequest);
        } else if (resultCode == 330) {
            throw new InvalidPhoneNumberException(resultCode, jResponse.getString("ResultMessage"), jRequest);
        } else if (resultCode == 335) {
            throw new TooManyRequestException(resultCode, jResponse.getString("ResultMessage"), jRequest);
        } else if (resultCode == 410) {
            throw new IncorrectDataException(resultCode, jResponse.getString("ResultMessage"), jRequest);
        } else if (resultCode == 601) {
            throw new UnknownServerErrorException(resultCode, jResponse.getString("ResultMessage"), jRequest);
        } else if (resultCode == 316 || resultCode == 312) {
            throw new UserAgentErrorException(resultCode, jResponse.getString("ResultMessage"), jRequest);
        } else if (resultCode == 313 || resultCode == 314) {
            throw new InvalidRequestID(resultCode, jResponse.getString("ResultMessage"), jRequest);
        } else if (resultCode == 950) {
            throw new InvalidUserNameException(resultCode, jResponse.getString("ResultMessage"), jRequest);
        } else {
            // Fallback for every unlisted code; for example 404 matches no branch above and ends
            // here as WebServiceException(404, ...). This branch rereads the code with getInt
            // rather than reusing resultCode.
            throw new WebServiceException(jResponse.getInt("ResultCode"), jResponse.getString("ResultMessage"), jRequest);
        }

    }


}
