package mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceErrorType;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.Conversation.list.ConversationListWebservice;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatResult;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ConversationResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.userchat.archive.UserChatArchiveRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.userchat.archive.UserChatArchiveResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.AddMemberModel;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.PrivateGroupInfo;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channelarchive.GetChannelArchiveSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.joinchannel.JoinChannelToken;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.sendnewmessage.SendNewMessageToChannelSender;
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
        // a device has an ANDROID_ID (the User-Agent carries its hash); Robolectric's has none
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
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
    public void conversationListHoldsTheUsersGroupsAndChannels() throws Exception {
        signIn(server.addUser("alice", "989120000001"));
        server.addChannel("alice", "news", "News");
        new PrivateChatCreateSender("alice", "g1", "Friends", null, null, null, Collections.emptyList()).sendPrivateChatCreate(context);

        List<String> ids = new ArrayList<>();
        for (ConversationResponse conversation : new ConversationListWebservice("alice").sendConversationList(context).getConversationList()) {
            ids.add(conversation.getConversationId());
        }
        assertEquals(List.of("news", "g1"), ids);
    }

    @Test
    public void channelPostComesBackInTheArchiveAndOnlyAdminsPost() throws Exception {
        String aliceToken = server.addUser("alice", "989120000001");
        String bobToken = server.addUser("bob", "989120000002");
        server.addChannel("alice", "news", "News");
        signIn(aliceToken);
        new SendNewMessageToChannelSender("alice", "news", "m1", "hello", new HashMap()).executeSendNewMessageToChannel(context);

        signIn(bobToken);
        new JoinChannelToken("bob", "news").execute(context);
        assertEquals("hello", new GetChannelArchiveSender("bob", "news", 10, null).fetchArchive(context).getMessages()[0].get("MessageBody").getAsString());
        assertEquals(WebserviceErrorType.USER_NOT_HAVE_PERMISSION, errorOf(new SendNewMessageToChannelSender("bob", "news", "m2", "hi", new HashMap())));
    }

    @Test
    public void chatArchivePagesBackFromTheNewestMessage() throws Exception {
        signIn(server.addUser("alice", "989120000001"));
        server.addUser("bob", "989120000002");
        for (String id : new String[]{"m1", "m2", "m3"}) {
            server.addChatMessage("bob", "alice", id, "text of " + id);
        }

        UserChatArchiveResponse first = new UserChatArchiveRequest("alice", "bob", 2, null).send(context);
        List<ChatResult> page = first.getChatRespons();
        assertEquals("m3", page.get(0).getMessageId());
        assertEquals("bob", page.get(0).getSenderId());
        assertEquals("m2", page.get(1).getMessageId());
        assertTrue(first.isMoreMessageExist());

        UserChatArchiveResponse second = new UserChatArchiveRequest("alice", "bob", 2, "m2").send(context);
        assertEquals("m1", second.getChatRespons().get(0).getMessageId());
        assertEquals(1, second.getChatRespons().size());
        assertFalse(second.isMoreMessageExist());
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
