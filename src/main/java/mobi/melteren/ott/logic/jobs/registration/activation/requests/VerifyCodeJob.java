package mobi.melteren.ott.logic.jobs.registration.activation.requests;

import android.content.Context;

import com.birbit.android.jobqueue.RetryConstraint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.useragent.UserAgent;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.ResponseMember;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.activation.ActivationResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.memberinfo.MemberInfoCall;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.registration.RegistrationErrors;
import mobi.melteren.ott.logic.core.sip.SipAccountList;
import mobi.melteren.ott.logic.jobs.sync.LocalContactsLoader;
import mobi.melteren.ott.logic.model.ChatServerEntry;
import mobi.melteren.ott.logic.model.ServerTypes;
import mobi.melteren.ott.logic.jobs.registration.activation.events.VerifyCodeErrorEvent;
import mobi.melteren.ott.logic.jobs.registration.activation.events.VerifyCodeSuccessEvent;
import mobi.melteren.ott.logic.webservice.UserServiceFacade;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.view.tools.DialogUtils;

/**
 * Activates the registered number with the code the user got, stores the registration (user
 * name, token, number) and the user's chat and SIP accounts in the settings and tells whether the
 * user already has a profile.
 */
public final class VerifyCodeJob extends BaseJob {
    private final String code;
    private final String activationData;

    /**
     * @param activationData the registration request RegisterPhoneJob sent, as JSON
     */
    public VerifyCodeJob(String code, String activationData) {
        super(JobPriorities.PRIORITY_HIGH);
        this.code = code;
        this.activationData = activationData;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Context context = MyApplication.getAppContext();
        String phone = new JSONObject(activationData).getString("PhoneNumber");
        ActivationResponse response = UserServiceFacade.activate(phone, code, activationData);
        String userName = response.getUserName();
        AppPrefSetting.getInstance().setRegistration(userName, WebservicePreferences.getToken(), phone);
        AppPrefSetting.getInstance().setServerList(chatServerList(context, userName, WebservicePreferences.getToken()));
        AppPrefSetting.getInstance().setAsteriskInfo(SipAccountList.forUser(context, userName));

        ResponseMember[] members = new MemberInfoCall(userName, new String[]{userName}).fetchMemberInfo(context).getMembers();
        boolean existingUser = members != null && members.length > 0
                && members[0].getNickname() != null && !members[0].getNickname().isEmpty();
        // the user's own profile, which the drawer's header shows (a new user's name is the account name)
        ChatRepository.dao.insertUser(new UserProfile.UserProfileBuilder().setUserId(userName)
                .setName(existingUser ? members[0].getNickname() : "")
                .setEmail(LocalContactsLoader.buildEmail(AppPrefSetting.getInstance().getLocalKey(), phone)).build());
        EventBus.getDefault().post(new VerifyCodeSuccessEvent(existingUser));
    }

    /**
     * The chat account of the activated user (the user name and token) on the chat server of the
     * settings, as the one-entry server list ConnectChatServerJob logs in with.
     */
    public static String chatServerList(Context context, String userName, String token) throws JSONException {
        JSONObject server = new JSONObject()
                .put("username", userName)
                .put("password", token)
                .put("resource", UserAgent.getPrefixedHashedId(context))
                .put("host", context.getString(R.string.chat_host))
                .put("port", context.getResources().getInteger(R.integer.chat_port))
                .put("connectionType", ServerTypes.ConnectionType.TCP)
                .put("domain", context.getString(R.string.chat_domain))
                .put("service", context.getString(R.string.chat_domain))
                .put("roomType", ChatServerEntry.RoomType.MUC);
        return new JSONArray().put(server).toString();
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        EventBus.getDefault().post(new VerifyCodeErrorEvent(DialogUtils.getErrorMessage(RegistrationErrors.codeOf(throwable))));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
