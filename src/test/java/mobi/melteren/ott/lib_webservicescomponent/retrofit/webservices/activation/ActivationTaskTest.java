package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceErrorType;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.helpers.hash.HashHelper;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getmemberjoingroups.GetMemberJoinGroupListTask;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sendSms.SendSmsSender;
import mobi.melteren.ott.lib_webservicescomponent.utils.CryptoHelper;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** Registration against the stand-in: SMS code, activation, and the decrypted token signing later calls. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTaskTest {
    /** the server makes the activated user's chat account */
    @ClassRule
    public static final ChatServerRule chatServer = new ChatServerRule();
    private static final String PHONE = "989121234567";
    private MessengerWebserviceStandIn server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        context = RuntimeEnvironment.getApplication();
        // a device has an ANDROID_ID (the User-Agent carries its hash); Robolectric's has none
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(context);
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).remove("Token").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static JSONObject intent() throws Exception {
        return new JSONObject().put("ClientNonce", "n0nce").put("ClientTimestamp", "1700000000000");
    }

    @Test
    public void activationGivesTheTokenThatSignsLaterCalls() throws Exception {
        new SendSmsSender(PHONE).sendSms(context);
        ActivationResponse activation = new ActivationTask(null, null, PHONE, server.smsCodeOf(PHONE), intent()).execute(context);

        CryptoHelper.setKey(HashHelper.hash(activation.getUserName() + "1700000000000" + "n0nce"));
        CryptoHelper.decrypt(activation.geteToken(), Base64.decode(activation.getIv(), Base64.DEFAULT));
        assertNotNull(CryptoHelper.decryptedText);
        WebservicePreferences.preferences.edit().putString("Token", CryptoHelper.decryptedText).commit();

        assertEquals(0, new GetMemberJoinGroupListTask(activation.getUserName()).getMemberJoinGroupList(context).getPrivateGroups().length);
    }

    @Test
    public void wrongActivationCodeIsRefused() throws Exception {
        new SendSmsSender(PHONE).sendSms(context);
        String wrong = server.smsCodeOf(PHONE).equals("00000") ? "11111" : "00000";
        try {
            new ActivationTask(null, null, PHONE, wrong, intent()).execute(context);
        } catch (WebserviceException e) {
            assertEquals(WebserviceErrorType.INVALID_REGISTRATION_REQUEST, e.errorType);
            return;
        }
        throw new AssertionError("activated with a wrong code");
    }
}
