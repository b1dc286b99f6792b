package mobi.melteren.ott.logic.jobs.bot.commands

import com.birbit.android.jobqueue.RetryConstraint
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.jobs.BaseJob
import mobi.melteren.ott.logic.jobs.JobPriorities
import mobi.melteren.ott.logic.jobs.chat.SendTextJob
import mobi.melteren.ott.provider.enums.ChatType
import org.json.JSONObject

/**
 * A bot keyboard button was pressed: its command goes to the bot as a text message of the bot
 * chat, as MessageSender's BOT branch reads it: the command and the button title the user saw.
 */
class BotCommandJob(private val botId: String?, private val title: String, private val command: String) : BaseJob(JobPriorities.PRIORITY_HIGH) {

    override fun onAdded() {}

    override fun onRun() {
        val botId = botId ?: return
        JobDispatcher.addJob(SendTextJob(listOf(botId), JSONObject().put("CommandText", title).put("Command", command).toString(), botId, ChatType.BOT, null, null))
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {}

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        return RetryConstraint.CANCEL
    }
}
