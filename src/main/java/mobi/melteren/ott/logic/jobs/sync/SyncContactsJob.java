/*
 * Builds a map from email to local profile data out of the stored user profiles, then creates a
 * contacts loader from the stored key and secret. When that loader reports it has loaded, the job
 * queues a ContactsSyncTask that receives both the loader and the map. After more than three runs,
 * each failure posts a CacheLoadException and marks changes as not synced before the base retry
 * policy decides.
 */
package mobi.melteren.ott.logic.jobs.sync;

import com.birbit.android.jobqueue.RetryConstraint;

import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.contacts.base.LocalContactData;
import mobi.melteren.ott.logic.jobs.BaseChatJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.sync.cache.CacheLoadException;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;

/**
 * Collects the stored contact profiles and, if the contacts loader has loaded,
 * queues a sync task with them; otherwise the loader's contacts are cleared.
 */
public final class SyncContactsJob extends BaseChatJob {

    /**
     * Construct a job for loading the contacts.
     */
    public SyncContactsJob() {
        super(JobPriorities.PRIORITY_DEFAULT);
    }

    @Override
    public void onRun() {
        final HashMap<String, LocalContactData> localContactsData = new HashMap<>();
        List<UserProfile> userProfileList = ChatRepository.getInstance().dao.getAllUsers();
        for (UserProfile userProfile : userProfileList) {
            // Email is the map key, so profiles without one are skipped, and a later profile with
            // the same email replaces an earlier one.
            if (userProfile.email != null) {
                localContactsData.put(userProfile.email, new LocalContactData(userProfile.photoPath, userProfile.language, userProfile.bio, userProfile.userId));
            }
        }

        // The loaded flag is read right after construction, so the branch below depends only on
        // what the constructor completed.
        LocalContactsLoader localContactsLoader = new LocalContactsLoader(AppPrefSetting.getInstance().getStoredKey(), AppPrefSetting.getInstance().getStoredSecret(), false);
        if (localContactsLoader.loaded) {
            ContactsSyncTask contactsSyncTask = new ContactsSyncTask(localContactsLoader, localContactsData);
            MyApplication.getInstance().addJob(contactsSyncTask);
        } else {
            localContactsLoader.contacts.clear();
        }
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // The count comes from getCurrentRunCount(), and the retry decision itself still comes
        // from the base class.
        if (getCurrentRunCount() > 3) {
            EventBus.getDefault().post(new CacheLoadException(throwable));
            Logger.info("syncTest  Error throw and setChangesSynced false");
            AppPrefSetting.getInstance().setChangesSynced(false);
        }
        return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onCancel(int i, Throwable throwable) {
    }
}
