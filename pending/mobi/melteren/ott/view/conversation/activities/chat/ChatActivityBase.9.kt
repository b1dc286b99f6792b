package mobi.melteren.ott.view.conversation.activities.chat

import android.content.DialogInterface
import android.content.Intent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.ott.R
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollResult
import mobi.melteren.ott.logic.links.events.CallLinkEvent
import mobi.melteren.ott.logic.links.events.ChannelLinkEvent
import mobi.melteren.ott.logic.h.models.JoinLinkResult
import mobi.melteren.ott.logic.links.events.LinkErrorEvent
import mobi.melteren.ott.logic.links.events.PartyLinkEvent
import mobi.melteren.ott.logic.jobs.theme.events.ThemeAppliedEvent
import mobi.melteren.ott.logic.jobs.channel.ChannelMessageRequest
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.view.components.dialog.ComponentFragment
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks
import mobi.melteren.ott.view.conversation.callbacks.PollCallbacks
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks
import mobi.melteren.ott.view.conversation.activities.BaseConversationActivity
import mobi.melteren.ott.view.conversation.activities.ConversationActivity
import mobi.melteren.ott.view.conversation.activities.chat.search.SearchNavigation
import mobi.melteren.ott.view.conversation.activities.chat.input.ChatInputController
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions
import mobi.melteren.ott.view.conversation.bot.BotPaneCallback
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPopup
import mobi.melteren.ott.view.conversation.holders.ConversationEventListener
import mobi.melteren.ott.view.conversation.ptt.RecordViewCallback
import mobi.melteren.ott.view.conversation.search.TextBoxListener
import mobi.melteren.ott.view.newdesign.mainpage.MainPageManager
import mobi.melteren.ott.view.tools.ActivityNavigator
import mobi.melteren.ott.view.tools.Dialogs
import mobi.melteren.ott.view.tools.DialogUtils
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog

abstract class ChatActivityBase : BaseConversationActivity(), ComponentFragment.DialogHostCallback, ChatCallbacks, VoteCallbacks, PollCallbacks, ChatHostCallbacks, RecordViewCallback, TextBoxListener, BotPaneCallback, ConversationEventListener, EmojiStickerPopup.EmojiStickerListener {
    private var contentLayout: RelativeLayout? = null
    protected lateinit var textBox: ChatInputController
    @JvmField
    var selectionMode = false
    private var language: String? = null
    @JvmField
    var conversationId: String? = null
    @JvmField
    var groupType: ChatType? = null
    lateinit var inputController: SearchNavigation

    fun onEvent(event: JoinLinkResult) {
        val lookUpResult = event.linkResponse
        // Event handlers may run off the main thread, so dialog and navigation work is moved to
        // the UI thread before touching views.
        hostActivity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            val jid = lookUpResult.getmJID()
            // An invalid result or a missing jid falls back to the join dialog built from the
            // lookup response.
            if (event.isValid && !jid.isNullOrEmpty()) {
                // Already inside this conversation: nothing to open
                if (conversationId == null || conversationId != jid)
                    ActivityNavigator.openGroupByJid(hostActivity, jid, false, null, "")
            } else
                showGroupJoinDialog(lookUpResult)
        }
    }

    fun onEvent(partyUrl: PartyLinkEvent) {
        val partyUrlString = partyUrl.value
        hostActivity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            if (!partyUrlString.isNullOrEmpty())
                ActivityNavigator.openPartyLink(hostActivity, partyUrlString)
        }
    }

    fun onEvent(channelLink: ChannelLinkEvent) {
        val channelId = channelLink.channelId
        hostActivity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()

            if (!channelId.isNullOrEmpty()) {
                ActivityNavigator.openChannelById(hostActivity, channelId, false, null, channelLink.label)
            }
        }
    }

    fun onEvent(channelMessageRequest: ChannelMessageRequest) {
        val finalActivity = hostActivity
        val channelId = channelMessageRequest.channelId
        finalActivity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            // A pinned message that was not delivered means no access: show the refusal and stop,
            // so the request id is left in requestedMessageIds.
            if (!channelMessageRequest.isDelivered && channelMessageRequest.isPinned) {
                Dialogs.showSimpleDialog(finalActivity, ResourceUtils.getString(R.string.you_are_not_allowed_to_visit_this_channel), ResourceUtils.getString(R.string.ok_cap))
                return@runOnUiThread
            } else if (channelMessageRequest.isPinned) {
                val intent = Intent(finalActivity, ConversationActivity::class.java)
                intent.putExtra("KEY_PARTY", channelId)
                intent.putExtra("key_searched_message_id", channelMessageRequest.messageId)
                intent.putExtra("KEY_GROUP_TYPE", ChatType.CHANNEL)
                finalActivity.startActivity(intent)
            }
            // Reached for delivered or unpinned requests; removing the channel id lets the same
            // channel be requested again later.
            val threadView = conversationThreadFragment
            if (threadView.adapter != null)
                threadView.adapter!!.requestedMessageIds.remove(channelId)
        }
    }

    fun onEvent(callLink: CallLinkEvent) {
        val callLinkString = callLink.value
        hostActivity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            if (!callLinkString.isNullOrEmpty())
                ActivityNavigator.openConversationById(hostActivity, callLinkString, false, null, null)
        }
    }

    fun onEvent(linkErrorEvent: LinkErrorEvent) {
        hostActivity.runOnUiThread {
            // The error is shown before the wait dialog is dismissed; both run on the UI thread.
            DialogUtils.showError(hostActivity, linkErrorEvent.error)
            WaitDialog.getInstance().dismissDialog()
        }
    }


    /**
     * Marks the search navigation as attached again and forgets earlier search hits.
     */
    open fun clearMessages() {
        inputController.attached = true
        inputController.foundIds.clear()
    }

    fun onEvent(themeAppliedEvent: ThemeAppliedEvent) {
        if (hostActivity != null)
            hostActivity.runOnUiThread {
                val finalActivity = hostActivity
                // Refreshes the main page before restarting the open conversation so both pick up
                // the applied theme.
                MainPageManager.refresh(finalActivity)
                val type = groupType
                val convId = conversationId
                // Restarting needs both the chat type and id; types other than SINGLE, GROUP and
                // CHANNEL only refresh the main page.
                if (type != null && convId != null) when (type) {
                    ChatType.SINGLE -> ActivityNavigator.restartSingleConversation(hostActivity, convId)
                    ChatType.GROUP -> ActivityNavigator.restartGroupConversation(hostActivity, convId)
                    ChatType.CHANNEL -> ActivityNavigator.restartChannelConversation(hostActivity, convId)
                    else -> {}}
                }
    }

    /**
     * Builds one result row per option, each measured against the same total vote count.
     */
    fun showPollResult(pollResult: PollResult) {

        val builder = AlertDialog.Builder(hostActivity, R.style.AppCompatAlertDialogStyle)
        builder.setTitle(pollResult.getmQuestionTitle())
        val dialogLayout = getInflater().inflate(R.layout.dialog_poll_result, null)
        val boxLinearLayout = dialogLayout.findViewById<LinearLayout>(R.id.box_linearLayout)
        val totalTextView = dialogLayout.findViewById<TextView>(R.id.total_textView)
        val totalVote = pollResult.getmTotalVotes()
        for (option in pollResult.getmOptions())
            MessageActions.addPollResultRow(option, totalVote, boxLinearLayout, hostActivity)

        // For "fa" the formatted total is also converted to local digits; a null language goes to
        // the else branch, since equals on a null String? is false.
        if (language.equals("fa")) {
            val total = ResourceUtils.getString(R.string.total_voters)
            // totalVote goes through toInt before toFloat, so any fractional part is dropped
            // before formatting.
            val totalFinal = String.format(total, ViewUtils.toPersianDigits(ViewUtils.formatCount(hostActivity, totalVote.toInt().toFloat())))
            totalTextView.text = totalFinal
        } else {
            val total = ResourceUtils.getString(R.string.total_voters)
            val totalFinal = String.format(total, ViewUtils.formatCount(hostActivity, totalVote.toInt().toFloat()))
            totalTextView.text = totalFinal
        }


        builder.setView(dialogLayout)
        builder.setNegativeButton(ResourceUtils.getString(R.string.close_button_text), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        val alertDialog = builder.create()
        alertDialog.show()
        // Button colors can only be set after show(), because the dialog creates its buttons then.
        val negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        negativeButton.setTextColor(UIThemeManager.getmInstance().getAccent_color())
        // No positive button is set on the builder, so this lookup depends on getButton returning
        // a button for BUTTON_POSITIVE.
        val positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.setTextColor(UIThemeManager.getmInstance().getAccent_color())
    }

}
