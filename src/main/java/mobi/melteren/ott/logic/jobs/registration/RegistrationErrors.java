package mobi.melteren.ott.logic.jobs.registration;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.logic.ServerErrorCode;

/**
 * The error code a failed registration call is reported with: the server's error type under the
 * same name, a connection error for a failed transfer.
 */
public final class RegistrationErrors {

    private RegistrationErrors() {
    }

    public static ServerErrorCode codeOf(Throwable throwable) {
        if (throwable instanceof WebserviceException) {
            try {
                return ServerErrorCode.valueOf(((WebserviceException) throwable).errorType.name());
            } catch (IllegalArgumentException e) {
                return ServerErrorCode.WEB_SERVICE_ERROR;
            }
        }
        if (throwable instanceof IOException) {
            return ServerErrorCode.CONNECTION_ERROR;
        }
        return ServerErrorCode.UNEXPECTED_ERROR;
    }
}
