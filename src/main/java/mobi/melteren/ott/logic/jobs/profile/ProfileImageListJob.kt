/*
 * Fetches a user's profile image list from the user web service at high priority and posts its
 * avatars as an AvatarListEvent. A failure cancels the job and, unlike the avatar remove and reset
 * jobs, posts no error event, so listeners then receive nothing.
 */
package mobi.melteren.ott.logic.jobs.profile

import com.birbit.android.jobqueue.RetryConstraint
import de.greenrobot.event.EventBus
import java.io.IOException
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException
import mobi.melteren.ott.logic.jobs.BaseJob
import mobi.melteren.ott.logic.jobs.JobPriorities
import mobi.melteren.ott.logic.webservice.UserServiceFacade

class ProfileImageListJob(private val userId: String?) : BaseJob(JobPriorities.PRIORITY_HIGH) {

    override fun onAdded() {

    }

    @Throws(IOException::class, WebserviceException::class)
    override fun onRun() {
        // userId may be null and is passed on unchanged to the service call.
        val response = UserServiceFacade.getProfileImageList(userId)
        EventBus.getDefault().post(AvatarListEvent(response.avatarsList))
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        return RetryConstraint.CANCEL
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {

    }
}
