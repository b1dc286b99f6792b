package mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceErrorType;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.AddMemberModel;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.PrivateGroupInfo;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.create.PrivateChatCreateSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getmemberjoingroups.GetMemberJoinGroupListTask;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.removemember.RemoveMemberFromGroupCall;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sendSms.SendSmsSender;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** The web service senders against the stand-in backend, at the base URL setting. */
@RunWith(RobolectricTestRunner.class)
public class RegisteredRequestSenderTest {
    private MessengerWebserviceStandIn server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        context = RuntimeEnvironment.getApplication();
        WebservicePreferences.init(context);
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void signIn(String token) {
        WebservicePreferences.preferences.edit().putString("Token", token).commit();
    }

    private WebserviceErrorType errorOf(RegisteredRequestSender sender) throws Exception {
        try {
            sender.sendRequest(context);
        } catch (WebserviceException e) {
            return e.errorType;
        }
        fail("no error");
        return null;
    }

    @Test
    public void createdGroupComesBackInTheUsersGroupList() throws Exception {
        signIn(server.addUser("alice", "989120000001"));
        server.addUser("bob", "989120000002");
        new PrivateChatCreateSender("alice", "g1", "Friends", null, null, "weekend",
                Collections.singletonList(new AddMemberModel("bob", Role.MEMBER))).sendPrivateChatCreate(context);

        PrivateGroupInfo[] groups = new GetMemberJoinGroupListTask("alice").getMemberJoinGroupList(context).getPrivateGroups();
        assertEquals(1, groups.length);
        assertEquals("g1", groups[0].getGroupJID());
        assertEquals("Friends", groups[0].getGroupName());
        assertEquals(Role.ADMIN, groups[0].getMyRole());
        assertEquals(2, groups[0].getMembersCount());
    }

    @Test
    public void serverResultCodeBecomesItsErrorType() throws Exception {
        signIn(server.addUser("alice", "989120000001"));
        server.addUser("bob", "989120000002");
        new PrivateChatCreateSender("alice", "g1", "Friends", null, null, null, Collections.emptyList()).sendPrivateChatCreate(context);

        assertEquals(WebserviceErrorType.SPECIFIED_USER_IS_NOT_A_MEMBER_OF_THIS_GROUP,
                errorOf(new RemoveMemberFromGroupCall("alice", "g1", "bob")));
        assertEquals(WebserviceErrorType.INVALID_PHONE_NUMBER, errorOf(new SendSmsSender("not a phone")));
    }

    @Test
    public void requestSignedWithAnotherTokenIsNotAuthorized() throws Exception {
        server.addUser("alice", "989120000001");
        signIn("someone else's token");
        assertEquals(WebserviceErrorType.NOT_AUTHORIZED, errorOf(new GetMemberJoinGroupListTask("alice")));
    }

    @Test
    public void clientOlderThanTheServersMinimumIsRefused() throws Exception {
        signIn(server.addUser("alice", "989120000001"));
        server.setMinimumVersion("999.0");
        assertEquals(WebserviceErrorType.INVALID_CLIENT_VERSION, errorOf(new GetMemberJoinGroupListTask("alice")));
    }
}
