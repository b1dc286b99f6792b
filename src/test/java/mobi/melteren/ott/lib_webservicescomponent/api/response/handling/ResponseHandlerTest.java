package mobi.melteren.ott.lib_webservicescomponent.api.response.handling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.melteren.ott.lib_webservicescomponent.api.response.model.BaseResult;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.NotAuthorizedException;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.OldVersionException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceErrorType;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;

/** Failed JSON answers become the typed exceptions, which carry the same error types as the Retrofit path. */
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {
    private static final ResultErrorParser PARSER = new ResultErrorParser() {
        @Override
        public BaseResult parse(JSONObject jsonObject) {
            return null;
        }
    };

    private static WebserviceException failureOf(int code) throws Exception {
        JSONObject response = new JSONObject().put("ResultCode", String.valueOf(code)).put("ResultMessage", "refused");
        try {
            ResponseHandler.parseResponse(new JSONObject(), response, PARSER);
        } catch (WebserviceException e) {
            return e;
        }
        fail("no exception for " + code);
        return null;
    }

    @Test
    public void notAuthorizedAndOldVersionAnswers() throws Exception {
        WebserviceException notAuthorized = failureOf(311);
        assertEquals(NotAuthorizedException.class, notAuthorized.getClass());
        assertEquals(WebserviceErrorType.NOT_AUTHORIZED, notAuthorized.errorType);
        assertEquals("refused", notAuthorized.getMessage());

        WebserviceException oldVersion = failureOf(315);
        assertEquals(OldVersionException.class, oldVersion.getClass());
        assertEquals(WebserviceErrorType.INVALID_CLIENT_VERSION, oldVersion.errorType);
    }
}
