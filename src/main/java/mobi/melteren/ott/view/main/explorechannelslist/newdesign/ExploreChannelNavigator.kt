package mobi.melteren.ott.view.main.explorechannelslist.newdesign

import android.app.Activity
import mobi.melteren.ott.logic.h.models.ChannelIdHolder
import mobi.melteren.ott.logic.h.models.ChannelInfo2
import mobi.melteren.ott.logic.h.models.ItemIdHolder
import mobi.melteren.ott.logic.h.models.JoinLinkResult
import mobi.melteren.ott.logic.h.models.StringHolderF
import mobi.melteren.ott.logic.h.models.StringHolderM
import mobi.melteren.ott.logic.h.models.ThrowableWrapperH
import mobi.melteren.ott.logic.stream.StreamItem
import mobi.melteren.ott.view.tools.ActivityNavigator
import mobi.melteren.ott.view.tools.DialogUtils
import mobi.melteren.ott.view.tools.HomeLauncher
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog

/**
 * Opens what a looked-up link names (a group, a party, a channel, a call, a live stream), as the
 * chat screen does for its link events; each closes the wait dialog the lookup showed.
 */
object ExploreChannelNavigator {

    /** A valid group link opens the group; the join dialog for other links belongs to the chat screen. */
    fun navigate(activity: Activity, event: JoinLinkResult) = onUi(activity) {
        val jid = event.linkResponse?.getmJID()
        if (event.valid && !jid.isNullOrEmpty())
            ActivityNavigator.openGroupByJid(activity, jid, false, null, "")
    }

    /** A party link. */
    fun navigate(activity: Activity, event: StringHolderM) = onUi(activity) {
        if (!event.value.isNullOrEmpty()) ActivityNavigator.openPartyLink(activity, event.value)
    }

    /** A channel link, with the channel's label. */
    fun navigate(activity: Activity, event: ChannelInfo2) = onUi(activity) {
        ActivityNavigator.openChannelById(activity, event.channelId, false, null, event.label)
    }

    /** A call link: the 1:1 chat with the user it names. */
    fun navigate(activity: Activity, event: StringHolderF) = onUi(activity) {
        if (!event.value.isNullOrEmpty()) ActivityNavigator.openConversationById(activity, event.value, false, null, null)
    }

    /** A live stream link. */
    fun navigate(activity: Activity, event: StreamItem) = onUi(activity) {
        HomeLauncher.openSpecificChannel(activity, event.id, event.title, event.streamURL)
    }

    /** The live channel list. */
    fun navigate(activity: Activity) = onUi(activity) {
        HomeLauncher.openChannelList(activity)
    }

    /** The live channel list for a link naming categories (the list takes no category). */
    fun navigate(activity: Activity, categories: IntArray) = navigate(activity)

    /** A failed lookup. */
    fun navigate(activity: Activity, event: ThrowableWrapperH) = onUi(activity) {
        DialogUtils.showError(activity, event.message)
    }

    fun navigate(activity: Activity, event: ChannelIdHolder) = onUi(activity) {
        ActivityNavigator.openChannelById(activity, event.id, false, null, null)
    }

    fun navigate(activity: Activity, event: ItemIdHolder) = onUi(activity) {
        ActivityNavigator.openConversationById(activity, event.id, false, null, null)
    }

    private fun onUi(activity: Activity, open: () -> Unit) {
        activity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            open()
        }
    }
}
