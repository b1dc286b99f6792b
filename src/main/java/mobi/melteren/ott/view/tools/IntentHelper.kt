package mobi.melteren.ott.view.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.jobs.payment.CheckPaymentModulesJob
import mobi.melteren.ott.provider.dialogs.DialogRepo
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.view.conversation.createpoll.CreatePollActivity
import mobi.melteren.ott.view.profile.ProfileActivity

/**
 * Opens the screens and flows a conversation's menu leads to.
 */
object IntentHelper {

    /**
     * The channel's info on the profile screen; showChatFab offers a button back to its chat.
     */
    @JvmStatic
    fun openChannelInfo(context: Context, channelId: String?, showChatFab: Boolean) {
        context.startActivity(Intent(context, ProfileActivity::class.java)
            .putExtra("KEY_CONVERSATION_ID", channelId)
            .putExtra("KEY_GROUP_TYPE", ChatType.CHANNEL)
            .putExtra("KEY_IS_SHOW_CHAT_FAB", showChatFab))
    }

    /**
     * Paying for a paid channel: asks which payment modules the channel takes; the conversation
     * screen then offers them (PaymentSummary) and starts the chosen one.
     */
    @JvmStatic
    fun openPayment(activity: Activity, channelId: String?) {
        val title = DialogRepo.getDialog(channelId)?.title
        JobDispatcher.addJob(CheckPaymentModulesJob(channelId, title, ChatType.CHANNEL, channelId, null))
    }

    /**
     * The screen that writes a poll for the conversation.
     */
    @JvmStatic
    fun openCreatePoll(activity: Activity, conversationId: String?) {
        activity.startActivity(Intent(activity, CreatePollActivity::class.java).putExtra("KEY_CONVERSATION_ID", conversationId))
    }
}
