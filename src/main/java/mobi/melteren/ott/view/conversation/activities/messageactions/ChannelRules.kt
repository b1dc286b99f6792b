package mobi.melteren.ott.view.conversation.activities.messageactions

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.ott.logic.jobs.bot.keyboard.BotKeyboardRow
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.view.conversation.bot.BotPaneCallback
import mobi.melteren.ott.view.conversation.bot.BotPanePopup

/**
 * Rules and builders of the conversation screen that depend on the chat type.
 */
object ChannelRules {

    /**
     * Adds one 45dp row per keyboard row to the pane, one button per bot button; a click sends the
     * button's title and command to the listener.
     */
    @JvmStatic
    fun addButtons(listener: BotPaneCallback, list: ArrayList<BotKeyboardRow>, size: Int, pane: LinearLayout) {
        val context = pane.context
        val rowHeight = ViewUtils.dpToPx(context, 45.0f).toInt()
        for (i in 0 until size) {
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            for (button in list[i].buttons) {
                val view = Button(context)
                view.text = button.title
                view.setTextColor(UIThemeManager.getmInstance().text_primary_color)
                view.setOnClickListener { listener.onActionSelected(button.title, button.command) }
                row.addView(view, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            }
            pane.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
        }
    }

    /** True for a bot chat. */
    @JvmStatic
    fun isBot(groupType: ChatType?): Boolean = groupType == ChatType.BOT

    /** Channel lists are read-only for their viewers. */
    @JvmStatic
    fun isRestricted(groupType: ChatType?): Boolean =
        groupType == ChatType.CHANNEL || groupType == ChatType.CHANNEL_DIRECT || groupType == ChatType.CHANNEL_REPLY

    /** Only bot chats have the bot keyboard pane. */
    @JvmStatic
    fun hasBotPanel(groupType: ChatType?): Boolean = groupType == ChatType.BOT

    @JvmStatic
    fun createBotPanel(activity: Activity, listener: BotPaneCallback): BotPanePopup = BotPanePopup(activity, listener)

    /** Opens the bot pane at the bottom of its screen with the given height. */
    @JvmStatic
    fun setHeight(pane: BotPanePopup, height: Int) {
        pane.height = height
        val activity = pane.contentView.context as Activity
        pane.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }
}
