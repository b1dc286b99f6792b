/*
 * Drives the chat screen's toolbar header: the avatar, the subtitle status line and the typing
 * indicator. The view fields are public and set by the owner, and every method dereferences them
 * with !!, so they must be assigned before the first call. applyChatState handles presence
 * changes: composing shows the indicator and a typing string, while the other listed states hide
 * it and restore lastStatus through setStatusText. setStatusText hides the subtitle on empty text
 * and otherwise shows it, animating only on first appearance.
 */
package mobi.melteren.ott.view.conversation.activities.header

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView
import mobi.melteren.ott.R
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.view.components.fragment.BaseActivity
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions
import mobi.melteren.ott.view.conversation.typing.AVLoadingIndicatorView
import mobi.melteren.ott.view.tools.ViewAnimations
import mobi.melteren.ott.view.tools.AvatarLoader
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.UrlEncoder
import mobi.melteren.ott.lib_chatcomponent.ChatConnection.ChatStateType

class ChatHeaderViewHolder(
    val activity: BaseActivity,
    private val groupType: ChatType,
    val conversationId: String?
) {
    var titleText: TextView? = null
    var badgeImage: ImageView? = null
    var officialIcon: ImageView? = null
    var avatar: RoundAvatarImageView? = null
    var subtitle: TextView? = null
    var typingIndicator: AVLoadingIndicatorView? = null
    var toolbar: Toolbar? = null
    var container: LinearLayout? = null

    /**
     * Only applyChatState reads this, restoring it as the subtitle when typing stops; null or
     * empty hides the subtitle.
     */
    var lastStatus: String? = null


    companion object {

        /**
         * Tints any drawable with the theme's not-selected icon colour, the same colour
         * setNavigationIconRes applies.
         */
        fun tintIcon(drawable: Drawable?) {
            val iconColor = UIThemeManager.getmInstance().icon_not_selected_color
            ViewUtils.applyColor(drawable, iconColor)
        }
    }

    fun loadAvatar(avatarSrc: String?) {
        // The background colour comes from conversationId and is set before either load branch, so
        // it is in place whichever one follows.
        avatar!!.setBackgroundColor(ViewUtils.getAvatarColor(activity, conversationId))

        if (!avatarSrc.isNullOrEmpty()) {
            // The bitmap is requested at the pixel size of 36dp in both dimensions, and the
            // type-based placeholder shows until it arrives.
            val size = ViewUtils.dpToPx(activity, 36f).toInt()
            Glide.with(activity)
                .asBitmap()
                .load(AvatarLoader.toGlideUrl(UrlEncoder.encode(avatarSrc)))
                .apply(
                    RequestOptions.centerCropTransform()
                        .dontAnimate()
                        .placeholder(getPlaceholderIcon())
                        .override(size, size)
                )
                .into(object : BitmapImageViewTarget(avatar) {})
        } else {
            // With no avatar URL, the chat-type placeholder itself is loaded as the image.
            Glide.with(activity)
                .load(getPlaceholderIcon())
                .apply(RequestOptions.centerCropTransform())
                .into(avatar!!)
        }
    }

    /**
     * SINGLE and BOT use the contact icon, GROUP and BULK use the group icon, and every other type
     * falls back to the channel icon.
     */
    private fun getPlaceholderIcon(): Int = when (groupType) {
        ChatType.SINGLE, ChatType.BOT -> R.drawable.ic_place_holder_contact
        ChatType.GROUP, ChatType.BULK -> R.drawable.ic_place_holder_group
        else -> R.drawable.ic_place_holder_channel
    }

    private fun showSubtitle() {
        // Checking current visibility keeps repeated status updates from replaying the show
        // animation.
        if (subtitle!!.visibility != View.VISIBLE) {
            subtitle!!.visibility = View.VISIBLE
            ViewAnimations.animateShow(subtitle)
        }
    }

    fun setStatusText(status: String?) {
        if (status.isNullOrEmpty()) {
            subtitle!!.visibility = View.GONE
            return
        }
        val statusText = SpannableStringBuilder()
        // The status is localised for the app's language setting, then spanned with the app font
        // over its whole length.
        val parsedStatus = ViewUtils.localizeText(AppPrefSetting.getInstance().language, status)
        statusText.append(parsedStatus)
        statusText.setSpan(
            MessageActions.createAppFontSpan(),
            0, statusText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Only the text assignment is posted to the UI thread; showSubtitle below still runs on
        // the calling thread.
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                subtitle!!.text = statusText
            }

        })

        showSubtitle()
    }

    fun setTypingIndicatorVisible(visible: Boolean) {
        if (visible) {
            typingIndicator!!.show()
            typingIndicator!!.visibility = View.VISIBLE
        } else {
            typingIndicator!!.hide()
            typingIndicator!!.visibility = View.GONE
        }
    }

    /**
     * States outside the five listed leave the header unchanged.
     */
    fun applyChatState(state: ChatStateType) {
        when (state) {
            ChatStateType.COMPOSING -> {
                setTypingIndicatorVisible(true)
                setStatusText(ResourceUtils.getString(R.string.typing))
            }

            ChatStateType.INACTIVE,
            ChatStateType.ACTIVE,
            ChatStateType.PAUSED,
            ChatStateType.GONE -> {
                setTypingIndicatorVisible(false)
                setStatusText(lastStatus)
            }

            else -> {
            }
        }
    }

    fun setNavigationIconRes(iconRes: Int) {
        this.toolbar!!.setNavigationIcon(iconRes)
        // The icon is tinted only when the toolbar actually produced one from the resource.
        if (toolbar!!.navigationIcon != null) {
            val icon = toolbar!!.navigationIcon
            val uiTheme = UIThemeManager.getmInstance()
            ViewUtils.applyColor(icon, uiTheme.icon_not_selected_color)
        }
    }

}
