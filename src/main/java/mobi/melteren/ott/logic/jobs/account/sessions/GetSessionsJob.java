package mobi.melteren.ott.logic.jobs.account.sessions;

import com.birbit.android.jobqueue.RetryConstraint;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.useragent.UserAgent;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sessions.base.Sessions;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sessions.list.SessionListSender;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;

/**
 * Asks the server for the user's active sessions (session/list) and posts them as a
 * {@link SessionsLoadedEvent}, this device's session (by its hashed Android id, the User-Agent's
 * device id) apart from the others.
 */
public final class GetSessionsJob extends BaseJob {

    public GetSessionsJob() {
        super(JobPriorities.PRIORITY_HIGH);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Exception {
        // the sender's argument is the request's user name
        ArrayList<Sessions> sessions = new SessionListSender(AppPrefSetting.getInstance().getUserName())
                .fetchSessionList(MyApplication.getAppContext()).getSessions();
        String deviceId = UserAgent.getHashedAndroidId(MyApplication.getAppContext());
        Sessions current = null;
        ArrayList<Sessions> others = new ArrayList<>();
        for (Sessions session : sessions) {
            if (deviceId.equals(session.getDeviceId())) {
                current = session;
            } else {
                others.add(session);
            }
        }
        EventBus.getDefault().post(new SessionsLoadedEvent(others, current));
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
