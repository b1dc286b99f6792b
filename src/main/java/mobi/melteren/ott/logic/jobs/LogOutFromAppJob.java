package mobi.melteren.ott.logic.jobs;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;

/**
 * Logs the user out of the app: closes the chat connection, drops the stored data, the
 * registration and the session token, then posts {@link LogOutEvent}; the user registers again from the intro.
 */
public final class LogOutFromAppJob extends BaseJob {

    public LogOutFromAppJob() {
        super(JobPriorities.PRIORITY_HIGHEST);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        SmackManager.getInstance().disconnect();
        MyApplication.getInstance().database.clearAllTables();
        AppPrefSetting.getInstance().preferences.edit().clear().commit();
        // the session token the web services are signed with; their address stays
        WebservicePreferences.init(MyApplication.getAppContext());
        WebservicePreferences.preferences.edit().remove("Token").commit();
        EventBus.getDefault().post(new LogOutEvent());
    }

    @Override
    public void onCancel(int reason, Throwable throwable) {
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
