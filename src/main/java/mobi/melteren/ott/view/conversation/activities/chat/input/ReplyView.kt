package mobi.melteren.ott.view.conversation.activities.chat.input

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.GroupRole
import mobi.melteren.ott.view.tools.FadeUtils
import java.text.Normalizer

/**
 * Reply box bound to a title, a body and an optional thumbnail.
 */
class ReplyView {

    var container: FrameLayout? = null
    var titleView: TextView? = null
    var bodyView: TextView? = null
    var imageView: ImageView? = null

    var label: String? = null
    var titleText: String? = null
    var bodyText: String? = null
    var backgroundColor: Int = 0
    var imageUrl: String? = null
    var imageResId: Int = -1

    var hasImage = false
    var hasTitle = false

    /** Set when search hid the bar, so it can be shown again once search ends. */
    var hiddenBySearch = false

    val visible: Boolean
        get() = container?.visibility == View.VISIBLE

    /** Applies [FadeUtils.fadeIn] to the reply container. */
    class ReplyBoxRunnable(private val replyView: ReplyView) : Runnable {
        override fun run() {
            FadeUtils.fadeIn(replyView.container)
        }
    }

    fun hide() {
        container!!.visibility = View.GONE
    }

    /**
     * Binds the reply view with a given title/body/image URL (simple bind without group context).
     */
    fun bind(activity: Activity?, title: String?, body: String?, imageUrl: String?) {
        titleView!!.text = title
        bodyView!!.text = body
        // The simple bind always clears the background, unlike bindForGroup, which applies
        // backgroundColor.
        imageView!!.setBackgroundColor(Color.TRANSPARENT)
        loadImage(activity, imageUrl)
    }

    /**
     * Binds the stored reply fields; in channels the title is hidden for member, visitor and none roles.
     */
    fun bindForGroup(activity: Activity, groupType: ChatType, roleType: GroupRole) {
        // The title is set even when it will be hidden, so it is ready if the view becomes visible
        // again.
        titleView!!.text = sanitizeText(titleText)

        // Channel title visibility is only ever set to GONE here, never back to VISIBLE, so a
        // title hidden earlier stays hidden for other roles.
        if (groupType == ChatType.CHANNEL ||
            groupType == ChatType.CHANNEL_DIRECT ||
            groupType == ChatType.CHANNEL_REPLY
        ) {
            if (roleType == GroupRole.MEMBER || roleType == GroupRole.VISITOR || roleType == GroupRole.NONE) {
                titleView!!.visibility = View.GONE
            }
        } else {
            titleView!!.visibility = View.VISIBLE
        }

        bodyView!!.text = sanitizeText(bodyText)
        imageView!!.setBackgroundColor(backgroundColor)
        // The container is shown here, but the simple bind never changes its visibility.
        container!!.visibility = View.VISIBLE

        loadImage(activity, imageUrl)
    }

    /** Loads a reply thumbnail: URL → bitmap; positive resource id → drawable; else hides the view. */
    private fun loadImage(activity: Activity?, imageUrl: String?) {
        // A URL takes precedence over imageResId, which then only serves as the request's resource
        // argument.
        if (imageUrl != null) {
            imageView!!.visibility = View.VISIBLE
            Glide.with(activity!!).asBitmap()
                .load(imageUrl)
                .apply(RequestOptions().centerCrop().placeholder(imageResId))
                .into(imageView!!)
        } else if (imageResId > 0) {
            imageView!!.visibility = View.VISIBLE
            Glide.with(activity!!).load(imageResId)
                .apply(RequestOptions().centerCrop())
                .into(imageView!!)
        } else {
            imageView!!.visibility = View.GONE
            // The bitmap is cleared so a recycled view does not keep showing an earlier thumbnail.
            imageView!!.setImageBitmap(null)
        }
    }

    companion object {
        @JvmStatic
        fun sanitizeText(text: String?): String {
            return if (text != null) {
                // NFD splits accented characters into a base letter plus combining marks before
                // newlines are replaced.
                val normalized = Normalizer.normalize(text, Normalizer.Form.NFD)
                // Only line feeds become spaces, so "a\nb" turns into "a b", while a carriage
                // return is kept; null input yields "".
                normalized.replace(Regex("[\n]"), " ")
            } else ""
        }
    }
}
