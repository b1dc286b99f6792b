package mobi.melteren.ott.view.conversation.activities.chat.helper

import android.app.Activity
import de.greenrobot.event.EventBus
import mobi.melteren.ott.logic.jobs.chat.PartyMessageKey
import mobi.melteren.ott.provider.enums.DialogState
import mobi.melteren.ott.provider.enums.GroupRole

/**
 * Rules of the channel screen's input.
 */
object ChannelChatHelper {

    /**
     * The text box shows only in an accepted channel: always for its admins and owner, for a member
     * only while members may send, never for visitors or non-members.
     */
    @JvmStatic
    fun updateChatBoxVisibility(role: GroupRole, membersCanSend: Boolean, state: DialogState?, setVisible: (Boolean) -> Unit) {
        val visible = state == DialogState.ACCEPTED && when (role) {
            GroupRole.ADMIN, GroupRole.OWNER -> true
            GroupRole.MEMBER -> membersCanSend
            else -> false
        }
        setVisible(visible)
    }

    /**
     * Brings a highlighted message of the channel into view once: while enabled, a highlighted
     * message (sent at `seconds`) is shown in the open conversation and highlighting turns off.
     * Returns the new enabled state.
     */
    @JvmStatic
    fun highlightMessage(messageId: String, seconds: Int, highlighted: Boolean, channelId: String?, activity: Activity, enabled: Boolean): Boolean {
        if (!enabled || !highlighted || channelId == null) return enabled
        EventBus.getDefault().post(PartyMessageKey(channelId, messageId, seconds * 1000L))
        return false
    }
}
