package mobi.melteren.ott.logic.jobs.dialog

import com.birbit.android.jobqueue.RetryConstraint
import mobi.melteren.ott.logic.jobs.BaseJob
import mobi.melteren.ott.logic.jobs.JobPriorities
import mobi.melteren.ott.provider.conversations.ConversationRepository
import mobi.melteren.ott.provider.dialogs.DialogRepo
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.DirectionType
import mobi.melteren.ott.provider.enums.EventState
import mobi.melteren.ott.provider.enums.GroupRole

/**
 * Updates the party's dialog: sets its invitation to messageId or null, resets priority, bumps the
 * badge and refreshes notifications. It runs in the dialog's group, one after another with
 * SaveDraftJob, which the leaving screen adds with it: each writes the whole dialog row it read.
 */
class DialogMarkReadJob(private val party: String, private var messageId: String?) : BaseJob(JobPriorities.PRIORITY_HIGHEST, "dialog_$party") {

    override fun onAdded() {
    }

    override fun onRun() {
        DialogRepo.getInstance()
        val dialogItem = DialogRepo.getDialog(party)

        // A local copy is needed because messageId is a mutable property and cannot be smart-cast.
        val tmpMessageId = messageId

        tmpMessageId?.let {
            ConversationRepository.getInstance()
            val conversationItem = ConversationRepository.getConversation(tmpMessageId)

            // Channel replies and direct channel messages never keep the id.
            if (conversationItem.participantType == ChatType.CHANNEL_REPLY || conversationItem.participantType == ChatType.CHANNEL_DIRECT) {
                messageId = null
            } else if (conversationItem.participantType == ChatType.CHANNEL) {
                // An outgoing channel message keeps the id only when the dialog role is ADMIN or
                // OWNER.
                if (conversationItem.direction == DirectionType.OUT && dialogItem.roleType != GroupRole.ADMIN && dialogItem.roleType != GroupRole.OWNER) {
                    messageId = null
                }
            } else if (conversationItem.status == EventState.SENDING) {
                messageId = null
            }
        }

        val dialog = dialogItem.dialogVo
        // This is null when the id was cleared above or never given.
        dialog.invitation = messageId

        dialog.resetPriority()
        dialog.badge = dialog.badge + 1
        DialogRepo.getInstance()
        DialogRepo.saveDialog(dialog)

        DialogRepo.updateNotifications(party)
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        return RetryConstraint.CANCEL
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {

    }
}
