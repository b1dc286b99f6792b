/*
 * Helpers for conversation notifications: a circular avatar bitmap, the check for whether a
 * conversation should raise an alert, and the lookup of its dialog by party.
 */
package mobi.melteren.ott.logic.notifications.builders

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import mobi.melteren.ott.MyApplication
import mobi.melteren.ott.R
import mobi.melteren.ott.provider.conversations.ConversationEntity
import mobi.melteren.ott.provider.dialogs.DialogItem
import mobi.melteren.ott.provider.dialogs.DialogRepo
import mobi.melteren.ott.provider.enums.EventState

object NotificationUtils {

@JvmStatic
fun loadAvatarBitmap(avatarUrl: String?): Bitmap {
    // Glide's get() blocks until the 500x500 circle-cropped bitmap is ready, so this must run off
    // the main thread.
    return Glide.with(MyApplication.getContext())
            .asBitmap()
            .load(if (avatarUrl.isNullOrEmpty()) R.mipmap.ic_launcher2 else avatarUrl)
            .apply(RequestOptions.circleCropTransform())
            .submit(500, 500).get()!!
}

@JvmStatic
fun isUnread(conversation: ConversationEntity): Boolean {
        // Both must hold: an unread conversation with notifying turned off yields false.
        return conversation.eventState == EventState.NOT_READ && conversation.isNeedNotify
    }

@JvmStatic
fun getDialog(conversation: ConversationEntity): DialogItem? {
        return DialogRepo.getDialog(conversation.party)
    }
}
