/*
 * Background job that fetches the details of one sticker package and publishes them on the default
 * EventBus. onRun gets a session key from the stored session token and calls
 * StickerPackageDetailTask with that key, the package id and a fixed service path; unlike the
 * other sticker fetch jobs, it passes no access token. The response's seven getters are unpacked
 * into a PackageDetailEvent. Any throwable posts PackageDetailFailedEvent and cancels the job with
 * no retry.
 */
package mobi.melteren.ott.logic.jobs.sticker.download;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_package_detail.StickerPackageDetailResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_package_detail.StickerPackageDetailTask;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.sticker.events.PackageDetailEvent;
import mobi.melteren.ott.logic.jobs.sticker.events.PackageDetailFailedEvent;
import mobi.melteren.ott.logic.webservice.SessionKeyManager;

public final class FetchPackageDetailJob extends BaseJob {
    /**
     * Kept as a String and sent to the server unchanged.
     */
    private String packageId;

    public FetchPackageDetailJob(String packageId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.packageId = packageId;


    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException, NoSuchAlgorithmException, WebserviceException {
        // The task takes the session key, the package and the service's path, as the address task does.
        String accessToken = AppPrefSetting.getInstance().getSessionToken();
        String sessionKey = SessionKeyManager.getInstance().getSessionKey(accessToken);

        // packageId + "" leaves a String unchanged, but a null packageId becomes the text "null".
        StickerPackageDetailTask stickerPackageDetailTask = new StickerPackageDetailTask(
                sessionKey,
                packageId + "",
                "sticker/package/detail"
        );

        StickerPackageDetailResponse task = stickerPackageDetailTask.execute(
                MyApplication.getContext());


        // The arguments must follow PackageDetailEvent's constructor order. All seven are Strings,
        // so swapping two would compile and silently swap the values.
        EventBus.getDefault().post(new PackageDetailEvent(
                task.getmDescription(),
                task.getmAuthor(),
                task.getmThumbnail(),
                task.getmStickerThumbnail(),
                task.getmTitle(),
                task.getmPrice(),
                task.getmDownloads()
        ));
    }

    /**
     * Posts exactly one failure event, then stops the job with no retry.
     */
    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new PackageDetailFailedEvent());
        return RetryConstraint.CANCEL;
    }

    @Override
    public void onCancel(int i, Throwable throwable) {

    }
}
