/*
 * Sets a user's active profile image through the user web service, posts ProfileAvatarResetEvent,
 * then queues a MembersSyncJob for the signed-in user's id from app preferences. The image call
 * targets the userId passed in, while the sync always targets the own user id. Failures post
 * ProfileAvatarResetErrorEvent and cancel the job.
 */
package mobi.melteren.ott.logic.jobs.profile

import com.birbit.android.jobqueue.RetryConstraint
import de.greenrobot.event.EventBus
import java.io.IOException
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.jobs.BaseJob
import mobi.melteren.ott.logic.jobs.JobPriorities
import mobi.melteren.ott.logic.jobs.sync.MembersSyncJob
import mobi.melteren.ott.logic.webservice.UserServiceFacade

class ProfileAvatarResetJob(private val userId: String?) : BaseJob(JobPriorities.PRIORITY_HIGH) {

    override fun onAdded() {

    }

    @Throws(IOException::class, WebserviceException::class)
    override fun onRun() {
        // userId may be null and is passed on unchanged.
        UserServiceFacade.setActiveProfileImage(userId)
        EventBus.getDefault().post(ProfileAvatarResetEvent())

        val pref = AppPrefSetting.getInstance()
        val ownUserId = pref.userId
        // The sync is queued only after the image call returned without throwing.
        JobDispatcher.addJob(MembersSyncJob(arrayOf(ownUserId), true, false))
    }

    /**
     * Every throwable is reported and the job is cancelled, whatever the run count.
     */
    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        EventBus.getDefault().post(ProfileAvatarResetErrorEvent(throwable))
        return RetryConstraint.CANCEL
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {

    }
}
