/*
 * Turns a numeric response code from the web service into a WebserviceErrorType and carries it as
 * a checked exception, so callers can catch one type and branch on errorType. The constructor's
 * switch is the whole mapping: each listed code sets one constant, and every other code, including
 * zero or negative values, becomes WEB_SERVICE_ERROR. No message or cause is passed to Exception,
 * so getMessage returns null and errorType is the only detail the exception holds.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions;

import static mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceErrorType.*;

/**
 * As a checked exception, any method that throws it must declare it or catch it.
 */
public class WebserviceException extends Exception {
    /**
     * The constructor sets this exactly once and never leaves it null, because the default branch
     * covers every unmatched code; it is public and not final, so handlers read it directly.
     */
    public WebserviceErrorType errorType;

    /**
     * The implicit super() call leaves the exception without a message, so logs should print
     * errorType rather than getMessage.
     */
    public WebserviceException(int responseCode) {
        // Case order has no effect on matching, but labels must stay distinct because a duplicate
        // value fails to compile, so check the whole list before adding a code.
        switch (responseCode) {
            case 310:
                errorType = IP_BLOCKED;
                break;
            case 311:
                errorType = NOT_AUTHORIZED;
                break;
            case 312:
                errorType = INVALID_PLATFORM;
                break;
            case 313:
                errorType = INVALID_REQUEST_ID;
                break;
            case 314:
                errorType = REPEATED_REQUEST_ID;
                break;
            case 315:
                errorType = INVALID_CLIENT_VERSION;
                break;
            case 316:
                errorType = INVALID_DEVICE_ID;
                break;
            case 321:
                errorType = WRONG_HASH_METHOD;
                break;
            // 320 is listed after 321 here yet still matches only itself, so code 320 gives
            // INVALID_AUTHENTICATION_DATA.
            case 320:
                errorType = INVALID_AUTHENTICATION_DATA;
                break;
            case 322:
                errorType = WRONG_ENCRYPTION_METHOD;
                break;
            case 324:
                errorType = WRONG_ALGORITHM;
                break;
            case 330:
                errorType = INVALID_PHONE_NUMBER;
                break;
            case 335:
                errorType = TOO_MANY_REQUEST;
                break;
            case 331:
                errorType = EXPIRE_REGISTRATION_REQUEST;
                break;
            case 332:
                errorType = INVALID_REGISTRATION_REQUEST;
                break;
            case 333:
                errorType = TOO_MANY_SMS_REQUEST;
                break;
            case 334:
                errorType = TOO_MANY_IVR_REQUEST;
                break;
            case 336:
                errorType = IVAR_CALL_FAILED;
                break;
            case 350:
                errorType = POLL_NOT_FOUND;
                break;
            case 351:
                errorType = POLL_DISABLED;
                break;
            case 352:
                errorType = INVALID_POLL_DATA;
                break;
            case 353:
                errorType = YOU_ALREADY_VOTED;
                break;
            case 354:
                errorType = YOU_ARE_NOT_ALLOWED_TO_VOTE;
                break;
            case 355:
                errorType = INVALID_VOTE_DATA;
                break;
            case 356:
                errorType = POLL_RESULT_DISABLED;
                break;
            case 360:
                errorType = USER_NOT_HAVE_PERMISSION;
                break;
            case 361:
                errorType = USER_NOT_EXIST;
                break;
            case 362:
                errorType = YOU_ARE_NOT_A_MEMBER_OF_THIS_GROUP;
                break;
            case 363:
                errorType = SPECIFIED_USER_IS_NOT_A_MEMBER_OF_THIS_GROUP;
                break;
            case 364:
                errorType = DAILY_SEND_MESSAGE_COUNT_LIMIT;
                break;
            case 365:
                errorType = INVALID_CHANNEL_ID;
                break;
            case 366:
                errorType = CHANNEL_ID_ALREADY_EXIST_EXCEPTION;
                break;
            case 373:
                errorType = INVALID_SOROUSH_ID_EXCEPTION;
                break;
            case 374:
                errorType = SOROUSH_ID_ALREADY_EXIST_EXCEPTION;
                break;
            // Session codes 318 and 319 are listed apart from the other codes near 310, which
            // changes nothing since lookup is by value.
            case 318:
                errorType = INVALID_SESSION;
                break;
            case 319:
                errorType = SESSION_EXPIRED;
                break;
            case 610:
                errorType = CANNOT_START_NEW_SESSION;
                break;
            case 421:
                errorType = INVALID_RESOLUTION;
                break;
            case 422:
                errorType = UNAVAILABLE_RESOLUTION;
                break;
            case 423:
                errorType = INVALID_STICKER;
                break;
            case 424:
                errorType = INVALID_STARS;
                break;

            // Codes outside the 300s are mapped too; 601 and 610 are separate entries, so 610
            // gives CANNOT_START_NEW_SESSION, not UNKNOWN_SERVER_ERROR.
            case 601:
                errorType = UNKNOWN_SERVER_ERROR;
                break;
            case 404:
                errorType = ITEM_NOT_FOUND;
                break;
            case 410:
                errorType = INCORRECT_DATA;
                break;
            case 340:
                errorType = INVALID_FILE_EXTENSION;
                break;
            case 341:
                errorType = FILE_TOO_LARGE;
                break;
            case 999:
                errorType = FREE_ERROR;
                break;
            case 950:
                errorType = INVALID_USERNAME_EXCEPTION;
                break;

            case 301:
                errorType = UNKNOWN_SECURITY_ERROR;
                break;

            // Every unlisted code ends here, so 317, 323 and 500 all give WEB_SERVICE_ERROR, and a
            // new server code stays generic until a case is added for it.
            default:
                errorType = WEB_SERVICE_ERROR;
                break;
        }
    }
}
