/*
 * A stateless set of chat message actions that the conversation screens call, mostly through
 * JVM-static entry points. Each action either reads fields of a ConversationItem or ChatItemModel
 * and returns a decision or a Bundle, or hands work to JobDispatcher as a job picked by ChatType.
 * Some actions open screens through ActivityNavigator or dialog fragments keyed by a "dialog_id"
 * Bundle entry. File actions turn the stored file path into a local path, check the file on disk,
 * and fall back to notifyFileMissing, which resets the download state on a background thread and
 * shows a toast. The nested listener classes hold dialog arguments until a button is tapped, then
 * call back into these same helpers.
 */
package mobi.melteren.ott.view.conversation.activities.messageactions

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.ActionMode
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar
import com.bumptech.glide.Glide
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil

import java.io.File
import java.util.ArrayList
import java.util.Comparator

import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.componentsutils.model.Logger
import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView
import mobi.melteren.ott.MyApplication
import mobi.melteren.ott.R
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ArchiveRetrieveMode
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.PollUtils
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollOption
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.LookUpGroupJoinLinkResponse
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.analytics.events.AnalyticsLogger
import mobi.melteren.componentsutils.FileUtils
import mobi.melteren.ott.logic.groupjoin.JoinGroupJob
import mobi.melteren.ott.logic.jobs.messagesync.ArchiveMessagesJob
import mobi.melteren.ott.logic.jobs.bot.window.BotWindowArchiveJob
import mobi.melteren.ott.logic.jobs.channel3.DeleteChannelMessagesJob
import mobi.melteren.ott.logic.jobs.chatarchive.ChatArchiveJob
import mobi.melteren.ott.logic.jobs.chatarchive.UserWindowArchiveJob
import mobi.melteren.ott.logic.jobs.dialog.messages.SendMessagesJob
import mobi.melteren.ott.logic.jobs.transmit.TransmitJob
import mobi.melteren.ott.logic.jobs.files.download.CopyToDownloadsJob
import mobi.melteren.ott.logic.jobs.files.download.GalleryHelper
import mobi.melteren.ott.logic.jobs.forward.messages.ForwardMultiJob
import mobi.melteren.ott.logic.jobs.forward.messages.ForwardTarget
import mobi.melteren.ott.logic.jobs.forward.messages.ForwardToCloudJob
import mobi.melteren.ott.logic.jobs.group.messages.ChannelChatArchiveJob
import mobi.melteren.ott.logic.jobs.channel2.ChannelWindowArchiveJob
import mobi.melteren.ott.logic.jobs.channel2.GroupChatArchiveJob
import mobi.melteren.ott.logic.jobs.channel2.GroupWindowsArchiveJob
import mobi.melteren.ott.logic.jobs.channel2.SendLikeJob
import mobi.melteren.ott.logic.jobs.sticker.download.DownloadStickerPackJob as StickerDownloadJob
import mobi.melteren.ott.logic.jobs.theme.jobs.ImportThemeJob
import mobi.melteren.ott.logic.jobs.theme.jobs.UnzipThemeJob
import com.bumptech.glide.request.RequestOptions
import mobi.melteren.ott.logic.jobs.transmit.CancelTransmitJob as TransmitMessageJob
import mobi.melteren.ott.logic.permissions.PermissionHelper
import mobi.melteren.ott.logic.player.music.MusicPlayer
import mobi.melteren.ott.logic.rating.bazaar.AppRatingHelper as RateAppController
import mobi.melteren.ott.logic.rate.RateAction as RatingSource
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.DialogState
import mobi.melteren.ott.provider.enums.DirectionType
import mobi.melteren.ott.provider.enums.DownloadState
import mobi.melteren.ott.provider.enums.EventState
import mobi.melteren.ott.provider.enums.EventType
import mobi.melteren.ott.provider.enums.GroupRole
import mobi.melteren.ott.provider.file.TransferRepository
import mobi.melteren.ott.provider.sticker.StickerPackageHelper
import mobi.melteren.ott.view.components.fragment.showFragment
import mobi.melteren.ott.view.conversation.activities.chat.ChatActivityBase
import mobi.melteren.ott.view.conversation.forward.ForwardTypeMapper
import mobi.melteren.ott.view.conversation.holders.CallLogMapper
import mobi.melteren.ott.view.conversation.holders.CallLogType
import mobi.melteren.ott.view.conversation.holders.ConversationRowFactory
import mobi.melteren.ott.view.conversation.holders.ConversationEventCache as SelectedChatUtils
import mobi.melteren.ott.view.conversation.event2.ChatItemModel
import mobi.melteren.ott.view.conversation.videoplayerinrecyclerview.giraffeplayer2.VideoPlayer
import mobi.melteren.ott.view.tools.ActivityNavigator
import mobi.melteren.ott.view.tools.Dialogs as AlertDialogUtils
import mobi.melteren.ott.view.tools.AvatarLoader
import mobi.melteren.ott.view.tools.ConnectivityUtils
import mobi.melteren.ott.view.tools.ImagePathUtils
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.ShareUtils
import mobi.melteren.ott.view.tools.UrlEncoder
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog

import org.json.JSONException
import org.json.JSONObject

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan
import uk.co.chrisjenx.calligraphy.TypefaceUtils

/**
 * Holds no mutable state; the only fields are the shared no-op listener and the two comparators,
 * so every call depends only on its arguments and on the singletons it reaches.
 */
object MessageActions {

    /**
     * Queues a SendMessagesJob with isDelete fixed to false; the listener classes below use this
     * path when they are not deleting channel messages.
     */
    @JvmStatic
    fun sendMessages(partyID: String, messageIds: Array<String>?, groupType: ChatType?) {
        // Goes through the same private queueing helper as the selection handlers, so all send
        // requests build SendMessagesJob the same way.
        queueSendMessages(partyID, messageIds, groupType, false)
    }

    /**
     * Shares one message by handing a one-item list to the forward screen; a null item does
     * nothing, and an item that is not ready yet shows the please-wait toast instead of opening
     * the screen.
     */
    @JvmStatic
    private fun shareTextMessage(activity: Activity, item: ConversationItem?, groupType: ChatType, peerID: String?) {
        item?.let { conversationViewObject ->
            val messages = ArrayList<String>()
            // getShareableText returns null for an outgoing item still in ERROR or SENDING, which
            // is what sends control to the toast branch.
            val messageText = getShareableText(conversationViewObject)
            if (messageText != null) {
                messages.add(messageText)
                // The chat type is passed as its enum ordinal, so the forward screen has to decode
                // it with the same ChatType ordering.
                ActivityNavigator.openForwardScreen(activity, messages, peerID, groupType.ordinal, false)
            } else {
                showPleaseWaitToast(activity)
            }
        }
    }

    /**
     * Incoming items always count as deliverable; an outgoing item counts only when its status is
     * set and is neither ERROR nor SENDING, so a null status gives false.
     */
    @JvmStatic
    fun isDeliverable(event: ConversationItem): Boolean {
        return if (event.isOutgoing) {
            // The null check comes first because a null status is treated as not deliverable,
            // unlike in getShareableText, which accepts it.
            event.status != null &&
                    when (event.status) {
                        EventState.ERROR, EventState.SENDING -> false
                        else -> true
                    }
        } else {
            true
        }
    }

    /**
     * Returns the item's messageId, not its text, for use as a forward key; null means the
     * outgoing item is still ERROR or SENDING. An outgoing item with a null status skips the check
     * and still returns its messageId.
     */
    @JvmStatic
    private fun getShareableText(event: ConversationItem): String? {
        if (event.isOutgoing && event.status != null) {

            when (event.status) {
                // Returning null here is the only way to reject an item; every other status falls
                // through to the messageId return.
                EventState.ERROR, EventState.SENDING -> return null
                else -> {
                }
            }
        }
        return event.messageId
    }

    /**
     * Reused by both share paths, so the same download-wait message is shown whenever a selected
     * item cannot be shared yet.
     */
    @JvmStatic
    private fun showPleaseWaitToast(activity: Activity) {
        Toast.makeText(activity, ResourceUtils.getString(R.string.please_wait_until_download_finished), Toast.LENGTH_SHORT).show()
    }

    /**
     * Joins the contents of the items with newlines after sorting them by
     * SendTimeStringComparator; the caller's list is reordered in place. For example, three items
     * with contents a, b and c give "a\nb\nc", with no trailing newline.
     */
    @JvmStatic
    fun buildAggregatedText(list: ArrayList<ConversationItem>): String {
        val temp = StringBuilder()
        // The sort mutates the list passed in, so the caller sees the new order after this
        // returns.
        list.sortWith(SendTimeStringComparator)
        var i = 0
        for (item in list) {
            temp.append(item.content)
            // The index counter only serves to skip the separator after the last item; an empty
            // list gives an empty string.
            if (i != list.size - 1) {
                temp.append("\n")
            }
            i++
        }
        return temp.toString()
    }

    /**
     * True only for TEXT, IMAGE, VIDEO, AUDIO, GIF and FILE items whose content is neither null
     * nor empty; for example, an IMAGE with no caption gives false, and every other event type
     * gives false whatever its content.
     */
    @JvmStatic
    fun hasTextContent(item: ConversationItem): Boolean {
        return when (item.eventType) {
            EventType.TEXT,
            EventType.IMAGE,
            EventType.VIDEO,
            EventType.AUDIO,
            EventType.GIF,
            EventType.FILE -> !item.content.isNullOrEmpty()
            else -> false
        }
    }

    /**
     * True for an incoming item in a CHANNEL_REPLY chat; isOwnChannelPost counts the same pair as
     * the user's own.
     */
    @JvmStatic
    fun isIncomingChannelReply(item: ChatItemModel): Boolean =
            item.directionType == DirectionType.IN && item.groupType == ChatType.CHANNEL_REPLY

    /**
     * Counts an item as the user's own post when it is outgoing in CHANNEL_DIRECT or incoming in
     * CHANNEL_REPLY; in a plain CHANNEL chat it gives false in both directions.
     */
    @JvmStatic
    fun isOwnChannelPost(item: ChatItemModel): Boolean {
        val type = item.groupType
        val dir = item.directionType
        return (type == ChatType.CHANNEL_DIRECT && dir == DirectionType.OUT) ||
                (type == ChatType.CHANNEL_REPLY && dir == DirectionType.IN)
    }

    /**
     * Matches outgoing items in any of the three channel chat types; isIncomingChannelPost below
     * is the same check for the other direction.
     */
    @JvmStatic
    fun isOutgoingChannelPost(item: ChatItemModel): Boolean =
            item.directionType == DirectionType.OUT && item.groupType in listOf(ChatType.CHANNEL, ChatType.CHANNEL_DIRECT, ChatType.CHANNEL_REPLY)

    /**
     * Uses the same three channel types as the outgoing check, so for those types exactly one of
     * the two returns true, depending on direction.
     */
    @JvmStatic
    fun isIncomingChannelPost(item: ChatItemModel): Boolean =
            item.directionType == DirectionType.IN && item.groupType in listOf(ChatType.CHANNEL, ChatType.CHANNEL_DIRECT, ChatType.CHANNEL_REPLY)

    /**
     * Despite the media wording, TEXT is included and AUDIO is not; the result is true only when
     * the item also goes out.
     */
    @JvmStatic
    fun isOutgoingMediaMessage(item: ChatItemModel): Boolean =
            when (item.eventType) {
                EventType.TEXT, EventType.IMAGE, EventType.VIDEO, EventType.GIF, EventType.FILE -> item.directionType == DirectionType.OUT
                else -> false
            }

    /**
     * Checks only the content, not the event type, so a sticker or location with content also
     * passes, unlike hasTextContent.
     */
    @JvmStatic
    fun hasText(item: ConversationItem): Boolean = !item.content.isNullOrEmpty()

    /**
     * Builds the preview Bundle for a reply bar: a caption line, an optional image URI, an
     * optional drawable resource and a background color. Zero for the resource or the color means
     * none was chosen. The caption comes from the item's content when there is any, and otherwise
     * from a per-type string.
     */
    @JvmStatic
    fun buildReplyBundle(activity: Activity, item: ConversationItem): Bundle {
        var bottomText = ""
        var imageUri: String? = null
        @DrawableRes var imageRes = 0
        @ColorInt var bgColor = 0


        // Content that is present always wins over the per-type placeholder strings, even for
        // media items with a caption.
        val text = item.content
        if (!text.isNullOrEmpty()) {
            // Poll content is JSON, so the poll question title is shown instead of the raw
            // payload.
            if (item.eventType == EventType.VOTE) {
                bottomText = try {
                    val data = JSONObject(text)
                    val parser = PollUtils.PollDataParser(data)
                    parser.getmQuestionTitle()
                } catch (e: JSONException) {
                    Logger.error("Error in parsing poll data.", e)
                    // A parse failure is logged and the raw JSON text becomes the caption, so the
                    // reply bar still shows something.
                    text
                }
            } else {
                bottomText = text
            }
        } else {
            // Only reached when the content is null or empty; types without a case here keep an
            // empty caption.
            when (item.eventType) {
                EventType.IMAGE -> bottomText = ResourceUtils.getString(R.string.send_you_a_photo)
                EventType.GIF -> bottomText = ResourceUtils.getString(R.string.send_you_a_gif)
                EventType.VIDEO -> bottomText = ResourceUtils.getString(R.string.send_you_a_video)
                EventType.FILE -> {
                    bottomText = ResourceUtils.getString(R.string.send_you_a_file)
                    imageRes = R.drawable.ic_file_attach
                    // FILE and PUSH_TO_TALK previews use an icon on a tinted background instead of
                    // an image URI.
                    bgColor = ContextCompat.getColor(activity, R.color.file_action_normal)
                }
                EventType.PUSH_TO_TALK -> {
                    bottomText = ResourceUtils.getString(R.string.send_you_a_record)
                    imageRes = R.drawable.ic_ptt_play
                    bgColor = ContextCompat.getColor(activity, R.color.file_action_normal)
                }
                EventType.STICKER -> {
                    bottomText = ResourceUtils.getString(R.string.send_you_a_sticker)
                    // A sticker previews its remote file URL directly.
                    imageUri = item.fileUrl
                }
                EventType.VOTE -> bottomText = ResourceUtils.getString(R.string.send_you_a_poll)
                EventType.LOCATION -> {
                    bottomText = ResourceUtils.getString(R.string.send_you_a_location)
                    // A LOCATION item with empty content must carry a location pair, or this
                    // throws; the pair is turned into a map image URI from its two values.
                    val location = item.location!!
                    imageUri = ImagePathUtils.getImageUri(location.first, location.second)
                }
                EventType.CALL, EventType.MISSED_CALL -> {
                    // Call items get only an icon chosen by call log type and keep an empty
                    // caption; a type outside the three listed leaves imageRes at 0.
                    val callLog = CallLogMapper.createCallLogItem(item)
                    when {
                        callLog.type == CallLogType.CALL_LOG_TYPE_MISSED -> imageRes = R.drawable.ic_communication_call_missed
                        callLog.type == CallLogType.CALL_LOG_TYPE_INCOMING -> imageRes = R.drawable.ic_communication_call_received
                        callLog.type == CallLogType.CALL_LOG_TYPE_OUTGOING -> imageRes = R.drawable.ic_communication_call_made
                    }
                }
                else -> {
                }
            }
        }

        // Runs after the caption step for every item, so IMAGE, VIDEO and GIF get a placeholder
        // icon and maybe a URI whether or not they had a caption.
        when (item.eventType) {
            EventType.IMAGE, EventType.VIDEO, EventType.GIF -> {
                // a picture's reply shows a placeholder until (or instead of) its image
                imageRes = R.drawable.ic_image_placeholder
                // An upload that has finished means the remote URL is usable and takes priority;
                // otherwise a finished download gives the local path. If neither has finished,
                // imageUri stays null and only the placeholder shows.
                if (item.uploadState == DownloadState.FINISHED) {
                    imageUri = item.fileUrl
                } else if (item.downloadState == DownloadState.FINISHED) {
                    imageUri = item.filePath
                }
            }
            else -> {
            }
        }

        // The reader of this Bundle must use these exact four key strings.
        return Bundle().apply {
            putString("REPLY_BOTTOM_TEXT", bottomText)
            putString("REPLY_IMAGE_URI", imageUri)
            putInt("REPLY_IMAGE_RES_ID", imageRes)
            putInt("REPLY_IMAGE_BACKGROUND_COLOR", bgColor)
        }
    }

    /**
     * Opens or shares an item's content by type: text goes to the system text share, a location to
     * a map intent, and any other type to a file share. A file share only happens when the file
     * exists on disk; otherwise the download state is reset and a toast is shown.
     */
    @JvmStatic
    fun openMessageContent(activity: Activity, viewModel: ConversationItem) {
        val eventType = viewModel.eventType
        if (eventType === EventType.TEXT) {
            ShareUtils.shareText(activity, viewModel.content)
        } else if (eventType === EventType.LOCATION) {
            val pair = viewModel.location!!
            // Builds a geo URI of the form "geo:lat,lng" from the pair's first and second values,
            // e.g. geo:35.7,51.4 for that pair.
            val intentUri = Uri.parse("geo:" + pair.first + "," + pair.second)
            val intent = Intent(Intent.ACTION_VIEW, intentUri)
            // Pinning the intent to the Maps package makes startActivity throw
            // ActivityNotFoundException when that app is not installed, since nothing else may
            // handle it.
            intent.setPackage("com.google.android.apps.maps")
            activity.startActivity(intent)
        } else {
            val filePathStr: String = viewModel.filePath
            val filePath = Uri.parse(filePathStr).path!!
            if (File(filePath).exists()) {
                ShareUtils.forwardMessage(activity, filePathStr, ForwardTypeMapper.toForwardType(eventType), viewModel.content)
            } else {
                // The item's unreadCount is passed as the file ID whose download state gets reset,
                // the same way as in the other missing-file paths.
                markDownloadNotStarted(viewModel.unreadCount)
                Toast.makeText(activity, ResourceUtils.getString(R.string.file_not_exists), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Unlike isOutgoingMediaMessage, this excludes TEXT and ignores direction.
     */
    @JvmStatic
    fun isMediaMessage(item: ChatItemModel): Boolean =
            when (item.eventType) {
                EventType.IMAGE, EventType.VIDEO, EventType.GIF, EventType.FILE -> true
                else -> false
            }

    /**
     * Consumes forward data left in an Intent by the forward screen. With the multi-user flag set,
     * it queues one ForwardMultiJob for all chosen chats and finishes the activity. Otherwise it
     * asks for confirmation before forwarding into the current chat. Extras are removed once
     * handled so the same Intent is not forwarded twice.
     */
    @JvmStatic
    fun handleForwardedIntent(
            activity: Activity, intent: Intent?, peerParty: String?, groupType: ChatType?) {
        // Nothing happens unless the message ID list extra is present and not empty.
        if (intent != null && intent.extras != null && intent.extras!!.containsKey("key_to_forward_message_id")) {
            val strings = intent.extras!!.getStringArrayList("key_to_forward_message_id")
            // Both containsKey and the boolean must be true; a missing flag means the
            // single-target path.
            val isMultipleTarget = intent.extras!!.containsKey("KEY_IS_MULTI_USER") &&
                    intent.getBooleanExtra("KEY_IS_MULTI_USER", false)
            if (strings != null && strings.size > 0) {
                if (isMultipleTarget) {
                    // Copies the list into an array because the forward jobs take Array<String>.
                    val forwardIds = Array<String>(strings.size) { strings[it] }
                    val peerPartyList = intent.extras!!.getStringArrayList("KEY_TO_FORWARD_ARRAY_LIST_PEER_PARTY")
                    // The chat type list must be present and at least as long as the peer list; it
                    // is indexed in step with the peers.
                    val groupIDList = intent.extras!!.getSerializable("KEY_TO_FORWARD_ARRAY_LIST_GROUP_ID") as ArrayList<ChatType>
                    if (peerPartyList != null) {
                        val data = ArrayList<ForwardTarget>()
                        val total = peerPartyList.size
                        for (i in 0 until total) {
                            // Targets are paired by position: peer i is forwarded with chat type
                            // i.
                            data.add(ForwardTarget(peerPartyList[i], groupIDList[i]))
                        }
                        // When the peer list is missing no job is queued, but the extras are still
                        // cleared and the activity still finishes.
                        JobDispatcher.addJob(ForwardMultiJob(forwardIds, data))
                    }
                    intent.removeExtra("key_to_forward_message_id")
                    intent.removeExtra("KEY_IS_MULTI_USER")
                    intent.removeExtra("KEY_TO_FORWARD_ARRAY_LIST_PEER_PARTY")
                    intent.removeExtra("KEY_TO_FORWARD_ARRAY_LIST_GROUP_ID")

                    // The screen is closed right away; the forwarding goes on in the queued job.
                    activity.finish()
                } else {
                    val forwardClickListener = DialogInterface.OnClickListener { di: DialogInterface, _: Int ->
                        val sendButton = (di as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
                        // The send button is turned off before queuing so a second tap cannot
                        // queue the same forward twice while the dialog is open.
                        sendButton.isEnabled = false
                        val forwardIds = Array<String>(strings.size) { strings[it] }
                        // The job forwards into the chat this screen already shows, using
                        // peerParty and groupType from the caller.
                        JobDispatcher.addJob(ForwardToCloudJob(forwardIds, peerParty, groupType))
                        // Only the ID extra is removed here; that is enough for the check at the
                        // top to skip this Intent on a later call.
                        intent.removeExtra("key_to_forward_message_id")
                    }
                    // Cancel closes the whole activity, not just the dialog, and the dialog cannot
                    // be dismissed any other way.
                    val cancelClickListener = DialogInterface.OnClickListener { _: DialogInterface, _: Int -> activity.finish() }
                    AlertDialogUtils.showDialogNotCancelable(activity, ResourceUtils.getString(R.string.forward),
                            ResourceUtils.getString(R.string.are_you_wanna_send_to_here), ResourceUtils.getString(R.string.send),
                            forwardClickListener, ResourceUtils.getString(R.string.cancel), cancelClickListener)
                }
            }
        }
    }

    /**
     * Opens the location view at 0.0, 0.0 through showLocation, so it shares the Play Services
     * check.
     */
    @JvmStatic
    fun requestCurrentLocation(
            activity: Activity) {
        showLocation(activity, 0.0, 0.0)
    }

    /**
     * Returns true only on SUCCESS. The known failure codes each show a matching toast before
     * returning false, and any other code returns false with no message.
     */
    @JvmStatic
    private fun checkGooglePlayServices(activity: Activity): Boolean {
        when (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity)) {
            ConnectionResult.SUCCESS -> return true
            ConnectionResult.SERVICE_MISSING,
            ConnectionResult.SERVICE_INVALID -> Toast.makeText(
                    activity, ResourceUtils.getString(R.string.google_play_services_missing),
                    Toast.LENGTH_SHORT).show()
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> Toast.makeText(
                    activity, ResourceUtils.getString(R.string.google_play_services_requires_updating),
                    Toast.LENGTH_SHORT).show()
            ConnectionResult.SERVICE_DISABLED -> Toast.makeText(
                    activity, ResourceUtils.getString(R.string.google_play_services_is_disabled),
                    Toast.LENGTH_SHORT).show()
            ConnectionResult.SERVICE_MISSING_PERMISSION -> Toast.makeText(
                    activity,
                    ResourceUtils.getString(R.string.google_play_services_permission_is_missing),
                    Toast.LENGTH_SHORT).show()
        }
        return false
    }

    /**
     * Opening the location view depends on Play Services, so the navigation is skipped when the
     * check fails.
     */
    @JvmStatic
    fun showLocation(activity: Activity, lat: Double, lng: Double) {
        if (!checkGooglePlayServices(activity)) {
            return
        }
        ActivityNavigator.openLocationView(activity, lat, lng)
    }

    /**
     * True for the three channel variants; a null type gives false.
     */
    @JvmStatic
    fun isChannel(groupType: ChatType?): Boolean {
        return (groupType == ChatType.CHANNEL
                || groupType == ChatType.CHANNEL_REPLY
                ||
                groupType == ChatType.CHANNEL_DIRECT)
    }

    /**
     * Hands off to ChannelRules for the bot check.
     */
    @JvmStatic
    fun isBot(groupType: ChatType?): Boolean {
        return ChannelRules.isBot(groupType)
    }

    @JvmStatic
    fun isSingle(groupType: ChatType?): Boolean {
        return groupType == ChatType.SINGLE
    }

    @JvmStatic
    fun isGroup(groupType: ChatType?): Boolean {
        return groupType == ChatType.GROUP
    }

    /**
     * Resets the download state first, off the UI thread, then shows the toast on the UI thread,
     * so it can be called from a background thread.
     */
    @JvmStatic
    fun notifyFileMissing(activity: Activity, fileID: Long) {
        markDownloadNotStarted(fileID)
        activity.runOnUiThread {
            Toast.makeText(activity, ResourceUtils.getString(R.string.file_not_exists), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Plays through the shared VideoPlayer by messageId only after confirming the local file can
     * be read; otherwise it takes the missing-file path.
     */
    @JvmStatic
    fun playVideo(activity: Activity, viewModel: ConversationItem) {
        val filePathStr: String = viewModel.filePath
        val videoPath = Uri.parse(filePathStr).path!!
        if (File(videoPath).canRead()) {
            VideoPlayer.getInstance().play(viewModel.messageId)
        } else {
            notifyFileMissing(activity, viewModel.unreadCount)
        }
    }

    /**
     * Builds a text such as "size | percent%" from a total size and a percent. The current size is
     * worked out with integer division before the multiply: total 1050 at 50 gives 1050 / 100 * 50
     * = 500 bytes, which is then formatted. The percent shown is capped at 100. Either input at
     * zero or below gives an empty string.
     */
    @JvmStatic
    fun formatProgress(totalSize: Long, ratio: Long): String {
        var result = ""
        if (totalSize > 0 && ratio > 0) {
            // Dividing by 100 first drops the remainder; any total under 100 gives a current size
            // of 0.
            val current = (totalSize / 100 * ratio).toFloat()
            val userReadableString = ViewUtils.formatFileSize(
                    MyApplication.getContext(), current)
            val progressNumber = if (ratio >= 100) 100L else ratio
            result = "$userReadableString | $progressNumber%"
        }
        return result
    }

    /**
     * Queues the delete (archive) job matching the chat type; CHANNEL_DIRECT, CHANNEL_REPLY and
     * other types queue nothing.
     */
    @JvmStatic
    fun enqueueDeleteJob(messageID: String?, chatType: ChatType) {
        when (chatType) {
            ChatType.SINGLE -> JobDispatcher.addJob(ChatArchiveJob(messageID))
            ChatType.GROUP -> JobDispatcher.addJob(GroupChatArchiveJob(messageID))
            ChatType.CHANNEL -> JobDispatcher.addJob(
                    ChannelChatArchiveJob(messageID, 100))
            ChatType.BOT -> JobDispatcher.addJob(
                    ArchiveMessagesJob(messageID))
            else -> {
            }
        }
    }

    /**
     * Same per-type dispatch as enqueueDeleteJob, but also passes the second ID to each job;
     * unlisted chat types are ignored.
     */
    @JvmStatic
    fun enqueueDeleteJobWithId(messageID: String?, chatType: ChatType, messageId: String?) {
        when (chatType) {
            ChatType.SINGLE -> JobDispatcher.addJob(ChatArchiveJob(messageID, 100, messageId))
            ChatType.GROUP -> JobDispatcher.addJob(GroupChatArchiveJob(messageID, 100, messageId))
            ChatType.CHANNEL -> JobDispatcher.addJob(
                    ChannelChatArchiveJob(messageID, messageId))
            ChatType.BOT -> JobDispatcher.addJob(
                    ArchiveMessagesJob(messageID, messageId))
            else -> {
            }
        }
    }

    /**
     * Queues a job that fetches a window of history around messageID for the given party, in the
     * given retrieval mode; only SINGLE, GROUP, CHANNEL and BOT are handled.
     */
    @JvmStatic
    fun enqueueRetrieveJob(party: String, chatType: ChatType, messageID: String?, retrievalMode: ArchiveRetrieveMode) {
        when (chatType) {
            ChatType.SINGLE -> JobDispatcher.addJob(
                    UserWindowArchiveJob(party, 100, messageID, retrievalMode))
            ChatType.GROUP -> JobDispatcher.addJob(GroupWindowsArchiveJob(party, messageID, retrievalMode))
            ChatType.CHANNEL -> JobDispatcher.addJob(
                    ChannelWindowArchiveJob(party, messageID, retrievalMode))
            ChatType.BOT -> JobDispatcher.addJob(
                    BotWindowArchiveJob(party, 100, messageID, retrievalMode))
            else -> {
            }
        }
    }

    /**
     * Public entry for sharing one item; it goes through the same readiness check as multi-item
     * sharing.
     */
    @JvmStatic
    fun shareMessage(activity: Activity, conversationViewObject: ConversationItem, groupType: ChatType, peerParty: String) {
        shareTextMessage(activity, conversationViewObject, groupType, peerParty)
    }

    /**
     * Shares selected items. One item takes the single path; for two or more, all must be
     * deliverable or only the please-wait toast is shown; an empty list does nothing. Both
     * nullable arguments are required and throw when null.
     */
    @JvmStatic
    fun shareMessages(activity: Activity, viewObjects: ArrayList<ConversationItem>, peerParty: String?, groupType: ChatType?) {
        val party = peerParty!!
        val type = groupType!!
        if (viewObjects.size == 1) {
            shareTextMessage(activity, viewObjects[0], type, party)
            return
        }
        if (viewObjects.size > 1) {
            // Sorts the caller's list in place by timestamp so the forward screen gets the
            // messages in send order.
            viewObjects.sortWith(SendTimeComparator)
            var allDeliverable = true
            for (item in viewObjects) {
                // Stops at the first item that is not deliverable, leaving the flag false.
                allDeliverable = isDeliverable(item)
                if (!allDeliverable) {
                    break
                }
            }
            val messages = ArrayList<String>()
            if (allDeliverable) {
                for (item in viewObjects) {
                    // After the deliverable check every item should yield an ID, but the null
                    // check still keeps a null out of the list.
                    val messageText = getShareableText(item)
                    if (messageText != null) {
                        messages.add(messageText)
                    }
                }
                ActivityNavigator.openForwardScreen(activity, messages, party, type.ordinal, false)
            } else {
                showPleaseWaitToast(activity)
            }
        }
    }

    /**
     * Copies content only for TEXT, IMAGE, VIDEO, GIF and FILE row types, and shows a confirmation
     * toast; other types do nothing. A null item throws.
     */
    @JvmStatic
    fun copyMessageText(baseViewModel: ConversationItem?) {
        val item = baseViewModel!!
        // The row type comes from the cached view state when set, so it can differ from the raw
        // eventType of the item.
        when (getMessageViewType(item).eventType) {
            EventType.TEXT, EventType.IMAGE, EventType.VIDEO, EventType.GIF, EventType.FILE -> {
                copyToClipboard(item.content)
                Toast.makeText(MyApplication.getContext(), ResourceUtils.getString(R.string.message_copied_to_clipboard), Toast.LENGTH_SHORT).show()
            }
            else -> {
            }
        }
    }

    /**
     * Opens the file share screen for a readable local file; it does nothing at all while the
     * selected-event cache is not empty.
     */
    @JvmStatic
    fun shareFile(activity: Activity, viewModel: ConversationItem,
                  groupType: ChatType) {
        // The same early return guards every file action below that checks SelectedChatUtils.
        val selectedChatUtils = SelectedChatUtils.getInstance()
        if (!selectedChatUtils.isEmpty) {
            return
        }
        val filePathStr: String = viewModel.filePath
        val videoPath = Uri.parse(filePathStr).path!!
        if (File(videoPath).canRead()) {
            ActivityNavigator.openFileShare(activity, viewModel.filePath,
                    viewModel.subject, groupType)
        } else {
            notifyFileMissing(activity, viewModel.unreadCount)
        }
    }

    /**
     * Queues a history fetch of just the one message, using ArchiveRetrieveMode.SINGLE for every
     * handled chat type.
     */
    @JvmStatic
    fun enqueueArchiveJob(party: String, chatType: ChatType,
                          messageID: String) {
        when (chatType) {
            ChatType.SINGLE -> JobDispatcher.addJob(UserWindowArchiveJob(party, 1, messageID, ArchiveRetrieveMode.SINGLE))
            ChatType.GROUP -> JobDispatcher.addJob(GroupWindowsArchiveJob(party, messageID, ArchiveRetrieveMode.SINGLE))
            ChatType.BOT -> JobDispatcher.addJob(BotWindowArchiveJob(party, 1, messageID, ArchiveRetrieveMode.SINGLE))
            ChatType.CHANNEL -> JobDispatcher.addJob(ChannelWindowArchiveJob(party, messageID, ArchiveRetrieveMode.SINGLE))
            else -> {
            }
        }
    }

    /**
     * The alias hides the job's class name; this queues a CancelTransmitJob for the given ID.
     */
    @JvmStatic
    fun enqueueTransmit(id: String) {
        JobDispatcher.addJob(TransmitMessageJob(id))
    }

    /**
     * Puts plain text on the system clipboard, labelled with the app name, using the application
     * context so no activity is needed.
     */
    @JvmStatic
    fun copyToClipboard(text: String) {
        val clipboard = MyApplication.getContext().getSystemService(
                Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(
                ResourceUtils.getString(R.string.app_name), text))
    }

    /**
     * Loads the typeface named in preferences from the "fonts/" assets folder and wraps it in a
     * span, so styled text uses the user's chosen font.
     */
    @JvmStatic
    fun createAppFontSpan(): CalligraphyTypefaceSpan {
        val context = MyApplication.getContext()
        val assetManager: AssetManager = context.assets
        val typeface: Typeface = TypefaceUtils.load(assetManager, "fonts/" + AppPrefSetting.getInstance().fontName)
        return CalligraphyTypefaceSpan(typeface)
    }

    /**
     * Builds and shows the delete-confirmation dialog. Group chats get a fixed subtitle and a
     * hidden checkbox that stays checked; other chats show a themed checkbox labelled with
     * rowText. The positive button reads the checkbox and queues a SendMessagesJob with it as the
     * delete flag. The dialog is returned already showing.
     */
    @JvmStatic
    fun createDeleteDialog(isDeletable: Boolean, activity: Activity, title: String?, positiveTxt: String?, negativeTxt: String?, groupType: ChatType?, party: String?, selectedIds: Array<String>?, mode: ActionMode?,
                           rowText: String?
    ): AlertDialog {
        val builder = AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
        builder.setTitle(title)
        val viewList = activity.layoutInflater
                .inflate(R.layout.dialog_delete_message_selected_item, null)

        val subTitle = viewList.findViewById<TextView>(
                R.id.sub_Title)!!


        val checkBox = viewList.findViewById<CheckBox>(
                R.id.checkBox1)!!
        when {
            isGroup(groupType) -> {
                // An empty language preference selects right-aligned text; any other value aligns
                // left.
                subTitle.gravity = if (AppPrefSetting.getInstance().language == "") {
                    Gravity.RIGHT
                } else {
                    Gravity.LEFT
                }
                checkBox.visibility = View.GONE
                // isDeletable only picks between two subtitle strings here; it also picks which
                // selection helper the positive button calls.
                subTitle.text = if (isDeletable) {
                    ResourceUtils.getString(R.string.delete_messages_in_group)
                } else {
                    ResourceUtils.getString(R.string.delete_message_in_group)
                }
                subTitle.visibility = View.VISIBLE
                // The hidden checkbox is forced on so group deletes always pass true as the delete
                // flag.
                checkBox.isChecked = true
            }
            else -> {
                ViewUtils.tintCompoundButtons(
                        UIThemeManager.getmInstance().accent_color,
                        checkBox
                )
                // A null rowText leaves the checkbox with empty text rather than failing.
                checkBox.text =
                        rowText ?: ""
            }

        }
        builder.setView(viewList)
        builder.setNegativeButton(negativeTxt, null)
        // party must be non-null by the time the user confirms, or the click throws.
        builder.setPositiveButton(positiveTxt) { _, _ ->
            val checked = checkBox.isChecked
            if (isDeletable) {
                sendSelectedMessagesOnClick(groupType, party!!, selectedIds, mode, checked)
            } else {
                sendSelectedMessages(groupType, party!!, selectedIds, mode, checked)
            }
        }

        val dialog = builder.create()
        // The dialog must be shown before recolouring, because AlertDialog creates its buttons
        // only on show and getButton would return null before that.
        dialog.show()

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                UIThemeManager.getmInstance().accent_color
        )
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                UIThemeManager.getmInstance().accent_color
        )

        return dialog
    }

    /**
     * Opens the file screen with the item's caption and messageId when the local file exists;
     * otherwise it takes the missing-file path. It is skipped while a selection is active.
     */
    @JvmStatic
    fun shareFileWithCaption(activity: Activity, viewModel: ConversationItem) {
        val selectedChatUtils = SelectedChatUtils.getInstance()
        if (!selectedChatUtils.isEmpty) {
            return
        }
        val filePathStr: String = viewModel.filePath
        val path = Uri.parse(filePathStr).path!!
        if (File(path).exists()) {
            ActivityNavigator
                    .openFileWithText(activity, viewModel.filePath, viewModel.content,
                            viewModel.messageId)
        } else {
            notifyFileMissing(activity, viewModel.unreadCount)
        }
    }

    /**
     * Same flow as shareFileWithCaption, but passes the subject and participantType to the opened
     * screen instead of the caption.
     */
    @JvmStatic
    fun shareFileWithRole(activity: Activity, viewModel: ConversationItem) {
        val selectedChatUtils = SelectedChatUtils.getInstance()
        if (!selectedChatUtils.isEmpty) {
            return
        }
        val filePathStr: String = viewModel.filePath
        val path = Uri.parse(filePathStr).path!!
        if (File(path).exists()) {
            ActivityNavigator
                    .openFileWithRole(activity, viewModel.filePath, viewModel.subject,
                            viewModel.participantType)
        } else {
            notifyFileMissing(activity, viewModel.unreadCount)
        }
    }

    /**
     * Either shows a rating prompt instead of liking, or queues a SendLikeJob and returns
     * showConfirmDialog. The prompt path applies only to one fixed party ID and returns false
     * without sending the like. consumeRatingChance runs whenever the party ID matches, before
     * isLike and showConfirmDialog are checked.
     */
    @JvmStatic
    fun handleLikeMessage(messageID: String, position: Int, isLike: Boolean, partyID: String?, activity: Activity?, showConfirmDialog: Boolean): Boolean {
        // the official channel may ask for an app rating instead of sending the like
        if (partyID == "officialsoroushchannel" && RateAppController.consumeRatingChance() && isLike && showConfirmDialog) {
            RateAppController.showRatePrompt(activity, RatingSource.LIKE)
            return false
        }
        // The position is sent with the like so the job can address the item's place in the list.
        JobDispatcher.addJob(SendLikeJob(messageID, position, isLike))
        return showConfirmDialog
    }

    /**
     * Queues a TransmitJob with true as its flag for the file ID held in unreadCount, but only
     * when that ID is nonzero and the download is not FINISHED, CANCEL or TRANSMITTING.
     */
    @JvmStatic
    fun enqueueDeleteMessage(viewModel: ConversationItem) {
        val downloadState = viewModel.downloadState
        if (viewModel.unreadCount != 0L && downloadState != DownloadState.FINISHED && downloadState != DownloadState.CANCEL && downloadState != DownloadState.TRANSMITTING) {
            JobDispatcher.addJob(TransmitJob(viewModel.unreadCount, true))
        }
    }

    /**
     * Retries a transfer only when the state is not FINISHED, CANCEL or TRANSMITTING and the local
     * file still exists; the job is told the source is a local path.
     */
    @JvmStatic
    fun retryTransmit(viewModel: ConversationItem) {
        val downloadState = viewModel.downloadState
        // A null filePath leaves fileStatus null, which skips the retry instead of throwing.
        val fileStatus = viewModel.filePath?.let { Uri.parse(it).path }
        if (downloadState != DownloadState.FINISHED && downloadState != DownloadState.CANCEL && downloadState != DownloadState.TRANSMITTING && fileStatus != null && FileUtils.exists(fileStatus)) {
            val localPath = true
            JobDispatcher.addJob(TransmitJob(viewModel.unreadCount, true, localPath, null))
        }
    }

    /**
     * Opens a dialog fragment only when the host is a FragmentActivity; otherwise the call
     * silently does nothing.
     */
    @JvmStatic
    fun showOptionsDialog(activity: Activity) {
        val args = Bundle()
        args.putInt("dialog_id", 92)
        if (activity is FragmentActivity) {
            activity.showFragment(args)
        }
    }

    /**
     * Passes the file ID to the dialog fragment under its own key; the analytics event is logged
     * even when no fragment was shown.
     */
    @JvmStatic
    fun showFileDialog(activity: Activity, fileId: Long) {
        val args = Bundle()
        args.putInt("dialog_id", 97)
        args.putLong("KEY_DIALOG_FILE_ID", fileId)
        if (activity is FragmentActivity) {
            activity.showFragment(args)
        }
        AnalyticsLogger.logDialogOpened()
    }

    /**
     * Like showFileDialog but passes a video path, which may be null, and also logs the event
     * whether or not the fragment was shown.
     */
    @JvmStatic
    fun showVideoDialog(activity: Activity, videoPath: String?) {
        val args = Bundle()
        args.putInt("dialog_id", 98)
        args.putString("KEY_DIALOG_VIDEO_PATH", videoPath)
        if (activity is FragmentActivity) {
            activity.showFragment(args)
        }
        AnalyticsLogger.logDialogOpened()
    }

    /**
     * Opens the caption screen for a readable local file; the caption is text, or src if text is
     * null, or empty if both are null.
     */
    @JvmStatic
    fun shareFileToChat(activity: Activity, viewModel: ConversationItem, text: String?, src: String?) {
        val filePathStr: String = viewModel.filePath
        val path = Uri.parse(filePathStr).path!!
        if (File(path).canRead()) {
            val textContent: String = text ?: src ?: ""
            ActivityNavigator.openFileWithCaption(activity, viewModel.subject, viewModel.filePath, viewModel.fileUrl, textContent, true)
        } else {
            notifyFileMissing(activity, viewModel.unreadCount)
        }
    }

    /**
     * Returns the item's cached row model, or builds one from the factory when none is cached; the
     * built one is not stored back on the item.
     */
    @JvmStatic
    fun getMessageViewType(viewModel: ConversationItem): ChatItemModel {
        var key = viewModel.viewState
        if (key == null) {
            key = ConversationRowFactory.createRowKey(viewModel)
        }
        return key
    }

    /**
     * Inflates one poll result row for an option, fills its text and vote count, sets the bar to
     * the option's share of votes, and appends the row to the container. With 3 votes out of 12
     * the bar shows 25; a total of zero leaves the bar at 0 instead of dividing by zero.
     */
    @JvmStatic
    fun addPollResultRow(option: PollOption, singleTotalVotesCount: Long, voteContainerLayout: LinearLayout, activity: Activity) {

        val mInflater = activity.layoutInflater
        val pollResultRow = mInflater.inflate(
                R.layout.poll_result_item, null)

        val votePercentage = pollResultRow.findViewById<TextRoundCornerProgressBar>(R.id.roundCornerProgressBar)!!
        val optionText = pollResultRow.findViewById<TextView>(R.id.content_textView)!!

        // An empty language preference turns on native-digit conversion for both the option text
        // and the formatted count.
        if (AppPrefSetting.getInstance().language == "") {
            optionText.text = ViewUtils.toPersianDigits(option.getmText())
            val totalVoteNumber = ViewUtils.formatCount(activity, option.getmVotesCount().toInt().toFloat())
            votePercentage.progressText = ViewUtils.toPersianDigits(totalVoteNumber)
        } else {
            optionText.text = option.getmText()
            val totalVoteNumber = ViewUtils.formatCount(activity, option.getmVotesCount().toInt().toFloat())
            votePercentage.progressText = totalVoteNumber
        }
        var votePercentageValue = 0F
        if (singleTotalVotesCount > 0) {
            // Converting to float before dividing keeps the fraction; integer division would give
            // 0 for any option short of all votes.
            votePercentageValue = option.getmVotesCount().toFloat() / singleTotalVotesCount * 100
        }

        votePercentage.progress = votePercentageValue

        votePercentage.progressColor = UIThemeManager.getmInstance().accent_color

        voteContainerLayout.addView(pollResultRow)

        // The text margin is set after the row is attached to the container.
        votePercentage.setTextProgressMargin(ViewUtils.dpToPx(activity, 32F).toInt())
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must be called from a thread that
     * has one, usually the main thread; it returns whether the post was accepted.
     */
    @JvmStatic
    fun postDelayed(r: Runnable, delayMillis: Int): Boolean {
        val handler = Handler()
        return handler.postDelayed(r, delayMillis.toLong())
    }

    /**
     * Plays the local file through the shared MusicPlayer under its file name, only when the file
     * exists and no selection is active.
     */
    @JvmStatic
    fun playMusic(activity: Activity, viewModel: ConversationItem) {
        val selectedChatUtils = SelectedChatUtils.getInstance()
        if (!selectedChatUtils.isEmpty) {
            return
        }
        val filePathStr: String = viewModel.filePath
        val path = Uri.parse(filePathStr).path!!
        if (File(path).exists()) {
            MusicPlayer.getInstance().play(
                    Uri.parse(viewModel.filePath), viewModel.fileName
                    , null, true)
        } else {
            notifyFileMissing(activity, viewModel.unreadCount)
        }
    }

    @JvmStatic
    fun showLocationShare(activity: Activity, currentLatitude: String, currentLongitude: String) {
        val selectedChatUtils = SelectedChatUtils.getInstance()
        if (!selectedChatUtils.isEmpty) {
            return
        }
        ActivityNavigator
                .openLocationPicker(activity, currentLatitude.toDouble(), currentLongitude.toDouble(), false)
    }

    /**
     * Passes the theme file path and name to the dialog fragment with the given ID; a host that is
     * null or not a FragmentActivity gets nothing.
     */
    @JvmStatic
    fun showThemeDialog(activity: Activity?, orgFilePath: String?, orgFileName: String?, dialogID: Int) {
        val args = Bundle()
        args.putInt("dialog_id", dialogID)
        args.putString("THEME_ORG_FILE_PATH", orgFilePath)
        args.putString("THEME_ORG_FILE_NAME", orgFileName)
        if (activity is FragmentActivity) {
            activity.showFragment(args)
        }
    }

    /**
     * Takes a FragmentActivity directly, so unlike the helpers above it always shows the fragment.
     */
    @JvmStatic
    fun showDialogById(activity: FragmentActivity, dialogID: Int) {
        val args = Bundle()
        args.putInt("dialog_id", dialogID)
        activity.showFragment(args)
    }

    /**
     * Maps the chat type to SINGLE, BOT or GROUP and queues a SendMessagesJob with the given
     * delete flag; any other type queues nothing. The action mode is finished in every case.
     */
    @JvmStatic
    fun sendSelectedMessagesOnClick(groupType: ChatType?, peerParty: String, selectedIds: Array<String>?,
                                    mode: ActionMode?, isDelete: Boolean) {
        if (isSingle(groupType) || isBot(groupType)) {
            // isSingle is checked again to choose between SINGLE and BOT, because the branch is
            // entered for either.
            queueSendMessages(peerParty, selectedIds, if (isSingle(groupType)) ChatType.SINGLE else ChatType.BOT, isDelete)
        } else if (isGroup(groupType)) {
            queueSendMessages(peerParty, selectedIds, ChatType.GROUP, isDelete)
        }
        mode?.finish()
    }

    /**
     * Has the same body and mapping as sendSelectedMessagesOnClick.
     */
    @JvmStatic
    fun sendSelectedMessages(groupType: ChatType?, peerParty: String, selectedIds: Array<String>?, mode: ActionMode?, isDelete: Boolean) {
        if (isSingle(groupType) || isBot(groupType)) {
            queueSendMessages(peerParty, selectedIds, if (isSingle(groupType)) ChatType.SINGLE else ChatType.BOT, isDelete)
        } else if (isGroup(groupType)) {
            queueSendMessages(peerParty, selectedIds, ChatType.GROUP, isDelete)
        }
        mode?.finish()
    }

    /**
     * Asks for write-storage permission with request code 187; the result comes back through the
     * activity's permission callback under that code.
     */
    @JvmStatic
    fun requestWriteStoragePermission(activity: Activity?) {
        PermissionHelper.requestPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                187)
    }

    /**
     * A shared listener that does nothing, for dialog buttons that should only dismiss.
     */
    @JvmStatic
    val noOpClickListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _: DialogInterface, _: Int -> }

    /**
     * Shows a profile dialog for a group found by a join link: name, a subtitle and an avatar,
     * with Join and Cancel buttons. The subtitle is the description if present, else a member
     * count, else hidden. Join starts the join job only when the lookup returned a non-empty ID.
     */
    @JvmStatic
    fun showGroupJoinDialog(activity: Activity, lookUpResult: LookUpGroupJoinLinkResponse) {
        val peerParty: String? = lookUpResult.getmJID()
        val name: String = lookUpResult.getmName()
        val description = lookUpResult.getmDescription()
        val thumbnailUrl = lookUpResult.getmAvatarThumbnailURL()
        val totalMembers: Int = lookUpResult.getmMembersCount()
        val builder = AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
        val dialogView = activity.layoutInflater.inflate(R.layout.dialog_lookup_profile, null)
        val roundAvatarImageView = dialogView.findViewById<RoundAvatarImageView>(R.id.imageView1)!!
        val titleTextView = dialogView.findViewById<TextView>(R.id.textView1)!!
        val subTitleTextView = dialogView.findViewById<TextView>(R.id.textView2)!!


        // The avatar background color comes from the avatar seed in app preferences, not from the
        // looked-up group.
        val avatarSeed = AppPrefSetting.getInstance().avatarSeed
        // An empty language preference routes the texts through native-digit conversion; both
        // branches pick the same subtitle.
        if (AppPrefSetting.getInstance().language == "") {
            titleTextView.text = ViewUtils.toPersianDigits(name)
            if (!description.isNullOrEmpty()) {
                subTitleTextView.text = ViewUtils.toPersianDigits(description)
            } else if (totalMembers > 0) {
                // Picks plural or singular wording: 1 gives the member string and 5 gives "5" plus
                // the members string.
                val mem: String = if (totalMembers > 1) {
                    ResourceUtils.getString(R.string.members)
                } else {
                    ResourceUtils.getString(R.string.member)
                }
                subTitleTextView.text = ViewUtils.toPersianDigits(totalMembers.toString() + " " + mem)
            } else {
                subTitleTextView.visibility = View.GONE
            }
        } else {
            titleTextView.setText(name)
            if (!description.isNullOrEmpty()) {
                subTitleTextView.text = description
            } else if (totalMembers > 0) {
                val mem: String = if (totalMembers > 1) {
                    ResourceUtils.getString(R.string.members)
                } else {
                    ResourceUtils.getString(R.string.member)
                }
                subTitleTextView.text = "$totalMembers $mem"
            } else {
                subTitleTextView.visibility = View.GONE
            }

        }
        // The image is cleared first so a previous bitmap never shows while the new avatar loads.
        roundAvatarImageView.setImageBitmap(null)
        // With no thumbnail, any pending Glide load on this view is cleared; otherwise the encoded
        // URL is loaded with a circle crop.
        if (thumbnailUrl.isNullOrEmpty()) {
            Glide.with(activity).clear(roundAvatarImageView)
        } else {
            Glide.with(activity).load(AvatarLoader.toGlideUrl(UrlEncoder.encode(thumbnailUrl)))
                    .apply(RequestOptions.circleCropTransform()).into(roundAvatarImageView)
        }
        val bgColor = ViewUtils.getAvatarColor(MyApplication.getContext(), avatarSeed)
        roundAvatarImageView.setName(name)
        roundAvatarImageView.setBackgroundColor(bgColor)
        builder.setView(dialogView)
        builder.setNegativeButton(ResourceUtils.getString(R.string.cancel_cap), null)
        // peerParty is captured when the dialog is built; a null or empty ID makes the Join button
        // just close the dialog.
        builder.setPositiveButton(ResourceUtils.getString(R.string.action_join)) { _, _ ->
            if (!peerParty.isNullOrEmpty()) {
                startJoinGroup(activity, peerParty, lookUpResult)
            }
        }

        val dialog = builder.create()
        dialog.show()

        // Buttons are recoloured after show, since they do not exist before the dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(UIThemeManager.getmInstance().accent_color)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(UIThemeManager.getmInstance().accent_color)
    }

    /**
     * Queues the join job first and then shows the shared wait dialog bound to that job.
     */
    @JvmStatic
    fun startJoinGroup(activity: Activity, partyId: String, lookUpGroupJoinLinkResponse: LookUpGroupJoinLinkResponse) {
        val joinGroupJob = JoinGroupJob(partyId, lookUpGroupJoinLinkResponse)
        JobDispatcher.addJob(joinGroupJob)
        WaitDialog.getInstance().showWithJob(activity, joinGroupJob)
    }

    /**
     * True only when recording is reported available and storage permission is not already
     * granted.
     */
    @JvmStatic
    fun canRecordAudio(): Boolean =
            ConnectivityUtils.isRecordingAvailable() && !PermissionHelper.hasStoragePermission()

    /**
     * Builds and shows a permission explainer dialog; its positive button asks for RECORD_AUDIO
     * with request code 185, and the negative button has no listener.
     */
    @JvmStatic
    fun createRecordAudioPermissionDialog(activity: Activity): Dialog =
            AlertDialogUtils.showDialog(activity,
                    ResourceUtils.getString(R.string.record_audio_permission),
                    ResourceUtils.getString(R.string.soroush_needs_record_audio_permission_to_record_and_send_audio_messages),
                    ResourceUtils.getString(R.string.movafegham),
                    DialogInterface.OnClickListener { _: DialogInterface, _: Int ->
                        PermissionHelper.requestPermission(activity,
                                Manifest.permission.RECORD_AUDIO,
                                185)
                    }, ResourceUtils.getString(R.string.felan_na), null)

    /**
     * Members, admins and owners always get visible; visitors and NONE become hidden only when the
     * recorder is unavailable and are otherwise left unchanged; other roles are left unchanged.
     */
    @JvmStatic
    fun setVisibilityByRole(roleType: GroupRole, isVoiceRecorderAvailable: Boolean, visibilitySetter: (Boolean) -> Unit) {
        when (roleType) {
            GroupRole.VISITOR,
            GroupRole.NONE -> applyVisibility(isVoiceRecorderAvailable, visibilitySetter)
            GroupRole.MEMBER,
            GroupRole.ADMIN,
            GroupRole.OWNER -> visibilitySetter(true)
            else -> {
            }
        }
    }

    /**
     * Visitors and NONE are always hidden; members follow recorder availability; admins and owners
     * are first set visible and then, when a channel state is known, ACCEPTED keeps them visible
     * while PENDING or REJECTED hides them. The setter may be called twice, and the last call
     * decides.
     */
    @JvmStatic
    fun setVisibilityByRoleAndStatus(
            roleType: GroupRole,
            isVoiceRecorderAvailable: Boolean,
            channelState: DialogState?,
            visibilitySetter: (Boolean) -> Unit
    ) {
        when (roleType) {
            GroupRole.VISITOR,
            GroupRole.NONE -> visibilitySetter(false)
            GroupRole.MEMBER -> {
                if (isVoiceRecorderAvailable) {
                    visibilitySetter(true)
                } else {
                    visibilitySetter(false)
                }
            }
            GroupRole.ADMIN,
            GroupRole.OWNER -> {
                visibilitySetter(true)
                // A null state, or a state not listed, keeps the earlier true.
                channelState?.let { state ->
                    when (state) {
                        DialogState.ACCEPTED -> visibilitySetter(true)
                        DialogState.PENDING -> visibilitySetter(false)
                        DialogState.REJECTED -> visibilitySetter(false)
                        else -> {
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Only ever hides; when the recorder is available it makes no call, so the current visibility
     * stands.
     */
    @JvmStatic
    fun applyVisibility(isVoiceRecorderAvailable: Boolean, visibilitySetter: (Boolean) -> Unit) {
        if (!isVoiceRecorderAvailable) {
            visibilitySetter(false)
        }
    }

    /**
     * The one place where SendMessagesJob is built; the chat type and the delete flag are passed
     * through unchanged.
     */
    @JvmStatic
    private fun queueSendMessages(peerParty: String, messageIds: Array<String>?, groupType: ChatType?, isDelete: Boolean) {
        JobDispatcher.addJob(SendMessagesJob(peerParty, messageIds, groupType, isDelete))
    }

    /**
     * Resets the download state of the file on a new thread, so callers on the UI thread do not
     * wait on the repository.
     */
    @JvmStatic
    private fun markDownloadNotStarted(fileId: Long) {
        val thread = Thread(Runnable {
            // The instance is obtained before the static update call, which makes sure the
            // repository singleton has been created first.
            TransferRepository.getInstance()
            TransferRepository.updateDownloadState(
                    fileId, DownloadState.NOT_STARTED)
        })
        thread.start()
    }


    /**
     * Orders items by numeric timestamp, earliest first; it never returns 0, so two items with the
     * same timestamp both compare as greater.
     */
    private val SendTimeComparator: Comparator<ConversationItem> = object : Comparator<ConversationItem> {
        override fun compare(f1: ConversationItem, f2: ConversationItem): Int {
            return if (f1.timestamp < f2.timestamp) -1 else 1
        }
    }

    /**
     * Orders items by comparing the decimal strings of their timestamps character by character,
     * not by numeric value.
     */
    private val SendTimeStringComparator: Comparator<ConversationItem> = object : Comparator<ConversationItem> {
        override fun compare(f1: ConversationItem, f2: ConversationItem): Int {

            return f1.timestamp.toString().compareTo(f2.timestamp.toString())
        }
    }

    /**
     * Holds the selection until the button is tapped, then queues a send with isDelete false;
     * peerParty must be non-null by then.
     */
    class ForwardClickListener(
            private val groupType: ChatType?,
            private val peerParty: String?,
            private val selectedIds: Array<String>?,
            private val mode: ActionMode?
    ) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            sendSelectedMessages(groupType, peerParty!!, selectedIds, mode, false)
        }
    }

    /**
     * Saves the file at the given path to the gallery when tapped.
     */
    class OpenFileClickListener(private val activity: Activity, private val path: String) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            GalleryHelper.saveToGallery(activity, path)
        }
    }

    /**
     * Queues an ImportThemeJob from source to destination when tapped; ReplyJobClickListenerAlt
     * does the same with UnzipThemeJob.
     */
    class ReplyJobClickListener(private val sourcePath: String, private val destPath: String) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            JobDispatcher.addJob(
                    ImportThemeJob(sourcePath, destPath))
        }
    }

    /**
     * Same shape as ReplyJobClickListener, but the job it queues is UnzipThemeJob.
     */
    class ReplyJobClickListenerAlt(private val sourcePath: String, private val destPath: String) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            JobDispatcher.addJob(
                    UnzipThemeJob(sourcePath, destPath))
        }
    }

    /**
     * Same as ForwardClickListener but goes through sendSelectedMessagesOnClick, which maps chat
     * types the same way.
     */
    class DeleteClickListener(
            private val groupType: ChatType?,
            private val peerParty: String?,
            private val selectedIds: Array<String>?,
            private val mode: ActionMode?
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            sendSelectedMessagesOnClick(groupType, peerParty!!, selectedIds, mode, false)
        }
    }

    /**
     * On tap, a user whose role is not MEMBER who has not asked to delete afterwards gets a
     * DeleteChannelMessagesJob for messageId; everyone else sends stringWithDelete as a SINGLE
     * chat with isDelete false. The action mode is finished either way, and party must be
     * non-null.
     */
    class SendSelectedClickListener(
            private val chatActivity: ChatActivityBase,
            private val isDeleteAfter: Boolean,
            private val party: String?,
            private val messageId: Array<String>?,
            private val stringWithDelete: Array<String>?,
            private val mode: ActionMode?
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {

            // Only the MEMBER role is excluded, so ADMIN, OWNER, VISITOR and NONE all take the
            // channel-delete path when isDeleteAfter is false.
            if (chatActivity.roleType != GroupRole.MEMBER && !isDeleteAfter) {
                JobDispatcher.addJob(DeleteChannelMessagesJob(party!!, messageId))
            } else {
                sendMessages(party!!, stringWithDelete, ChatType.SINGLE)
            }


            mode?.finish()


        }
    }

    /**
     * Has the same fields and branching as SendSelectedClickListener.
     */
    class SendSelectedClickListenerAlt(
            private val chatActivity: ChatActivityBase,
            private val isDeleteAfter: Boolean,
            private val party: String?,
            private val messageId: Array<String>?,
            private val stringWithDelete: Array<String>?,
            private val mode: ActionMode?
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {


            if (chatActivity.roleType != GroupRole.MEMBER && !isDeleteAfter) {

                JobDispatcher.addJob(DeleteChannelMessagesJob(party!!, messageId))
            } else {
                sendMessages(party!!, stringWithDelete, ChatType.SINGLE)
            }


            mode?.finish()


        }
    }

    /**
     * Like SendSelectedClickListener but holds a single message ID, which is wrapped in a
     * one-element array for the channel delete; both party and messageId must be non-null on that
     * path.
     */
    class SendSingleClickListener(
            private val chatActivity: ChatActivityBase,
            private val isDeleteAfter: Boolean,
            private val party: String?,
            private val messageId: String?,
            private val stringWithDelete: Array<String>?,
            private val mode: ActionMode?
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {


            if (chatActivity.roleType != GroupRole.MEMBER && !isDeleteAfter) {

                val peer = party!!
                val selectedId = arrayOf(messageId!!)
                JobDispatcher.addJob(DeleteChannelMessagesJob(peer, selectedId))

            } else {

                sendMessages(party!!, stringWithDelete, ChatType.SINGLE)
            }


            mode?.finish()


        }
    }

    /**
     * Defers the write-storage permission request until a dialog button is tapped.
     */
    class RequestStoragePermissionClickListener(private val activity: Activity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            requestWriteStoragePermission(activity)
        }
    }

    /**
     * Acts on a sticker pack by the tapped item index: 0 marks the pack hidden and 1 queues its
     * download; any other index is ignored.
     */
    class DialogOptionClickListener(private val id: Int) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            when (which) {
                0 -> StickerPackageHelper.updateHidden(id, true)
                1 -> JobDispatcher
                        .addJob(
                                StickerDownloadJob(id))
            }
        }
    }

    /**
     * If canRecordAudio holds, which requires storage permission to be missing, the tap asks for
     * that permission; otherwise it queues a copy of the file to Downloads.
     */
    class RecordAudioClickListener(private val activity: Activity, private val fileId: Long) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            if (canRecordAudio()) {
                requestWriteStoragePermission(activity)
            } else {
                JobDispatcher
                        .addJob(CopyToDownloadsJob(fileId))
            }
        }
    }
}
