package mobi.melteren.ott.logic.jobs.version.request;

import android.content.Context;

import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.Gson;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.componentsutils.useragent.UserAgent;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.api.response.handling.ResponseHandler;
import mobi.melteren.ott.lib_webservicescomponent.api.response.handling.ResultErrorParser;
import mobi.melteren.ott.lib_webservicescomponent.api.response.model.BaseResult;
import mobi.melteren.ott.lib_webservicescomponent.applicationws.result.data.update.CheckVersionResult;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.NotAuthorizedException;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.OldVersionException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.event.LogicException;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.version.events.VersionInfoEvent;
import mobi.melteren.ott.logic.update.AppVersionUpdater;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asks the server, as the registered user, for the latest version of the app and its changes in
 * the given language. A newer version marks an update as available; a server that refuses this
 * version asks for a forced update, and a refused session is reported as not authorized.
 */
public final class FetchVersionChangesJob extends BaseJob {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final String language;

    public FetchVersionChangesJob(String language) {
        super(JobPriorities.PRIORITY_DEFAULT);
        this.language = language;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Context context = MyApplication.getAppContext();
        AppPrefSetting settings = AppPrefSetting.getInstance();
        RegisteredRequest registered = new RegisteredRequest(settings.getUserName());
        registered.authenticate(WebservicePreferences.getToken());
        JSONObject request = new JSONObject(new Gson().toJson(registered)).put("Language", language);

        Request http = new Request.Builder()
                .url(WebservicePreferences.getBaseUrl(context) + "version/changes")
                .header("User-Agent", UserAgent.getUserAgent(context))
                .post(RequestBody.create(JSON, request.toString()))
                .build();
        JSONObject answer;
        try (Response response = new OkHttpClient().newCall(http).execute()) {
            answer = new JSONObject(response.body().string());
        }

        CheckVersionResult result;
        try {
            result = (CheckVersionResult) ResponseHandler.parseResponse(request, answer, new ResultErrorParser() {
                @Override
                public BaseResult parse(JSONObject jsonObject) {
                    return new Gson().fromJson(jsonObject.toString(), CheckVersionResult.class);
                }
            });
        } catch (OldVersionException e) {
            settings.setForceUpdate(true);
            EventBus.getDefault().post(new LogicException(e));
            return;
        } catch (NotAuthorizedException e) {
            settings.setNotAuthorized(true);
            EventBus.getDefault().post(new LogicException(e));
            return;
        }

        settings.preferences.edit()
                .putLong("mobi.melteren.ott.model.pref.KEY_LAST_CHECK_VERSION_CALL", ServerClock.getServerTimeMillis())
                .putString("mobi.melteren.ott.model.pref.KEY_LAST_VERSION", result.getLastVersion())
                .apply();
        settings.setUpdateAvailable(AppVersionUpdater.compareVersions(result.getLastVersion(), UserAgent.getAppVersion(context)) > 0);
        EventBus.getDefault().post(new VersionInfoEvent(result.getLastVersion(), result.getChangesList()));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Logger.error(throwable);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
