/*
 * Builds the in-conversation search bar from a layout: a result counter, two arrow buttons and a
 * progress indicator, all coloured from the theme at construction. The buttons forward clicks to
 * the TextBoxListener only while the counter text is non-empty, so clearText leaves them without
 * effect. setCounter writes "current of count" and recolours the arrows by position, and
 * tintButtons resets both arrows to one fixed colour.
 */
package mobi.melteren.ott.view.conversation.search

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.ott.R
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.view.conversation.typing.AVLoadingIndicatorView
import mobi.melteren.ott.view.tools.ResourceUtils

class SearchBoxView(activity: Activity, callback: TextBoxListener) {
    val rootView: View
    var findText: TextView? = null
    private var upButton: ImageView? = null
    private var downButton: ImageView? = null
    private var progressIndicator: AVLoadingIndicatorView? = null

    init {
        // The layout is inflated without a parent, so the owner has to add rootView to a
        // container.
        rootView = activity.layoutInflater.inflate(R.layout.conversation_search_box_view, null, false)

        findText = rootView.findViewById(R.id.text_find)
        upButton = rootView.findViewById(R.id.up_find)
        downButton = rootView.findViewById(R.id.down_find)
        progressIndicator = rootView.findViewById(R.id.animation_view)

        // The up arrow calls onStopRequested and the down arrow calls onCancelRequested, each only
        // when hasText is true.
        upButton!!.setOnClickListener { if (hasText(this)) callback.onStopRequested() }
        downButton!!.setOnClickListener { if (hasText(this)) callback.onCancelRequested() }

        val uiTheme = UIThemeManager.getmInstance()
        val textSecondaryColor = uiTheme.text_secondary_color
        ViewUtils.setTextColor(textSecondaryColor, findText!!)
        progressIndicator!!.setIndicatorColor(textSecondaryColor)

        tintButtons()
    }

    fun setCounter(current: Int, count: Int) {
        findText!!.text = String.format(ResourceUtils.getString(R.string.current_of_count), current, count)

        val uiTheme = UIThemeManager.getmInstance()
        val accentColor = uiTheme.accent_color
        var enabledColor: Int
        var disabledColor: Int

        // Up takes disabledColor and down takes enabledColor. For count 5, current 1 gives up the
        // accent and down the fixed 0xff989898; current 5 swaps these; current 3 gives both the
        // accent. A single result gives both the fixed colour, and count 0 or current above count
        // gives both 0.
        if (count == 1) {
            enabledColor = 0xff989898.toInt()
            disabledColor = 0xff989898.toInt()

        } else if (count > 1) {
            when (current) {
                1 -> {
                    enabledColor = 0xff989898.toInt()
                    disabledColor = accentColor
                }

                count -> {
                    enabledColor = accentColor
                    disabledColor = 0xff989898.toInt()
                }

                else -> {
                    if (current < count) {
                        enabledColor = accentColor
                        disabledColor = accentColor
                    } else {
                        enabledColor = 0
                        disabledColor = 0
                    }
                }
            }
        } else {
            enabledColor = 0
            disabledColor = 0
        }
        ViewUtils.setImageColor(upButton, disabledColor)
        ViewUtils.setImageColor(downButton, enabledColor)
    }


    fun setProgressVisibility(visibility: Int) {
        progressIndicator!!.visibility = visibility
    }

    fun clearText() {
        findText!!.text = ""
    }

    fun tintButtons() {
        ViewUtils.setImageColor(0xff989898.toInt(), downButton, upButton)
    }

    companion object {
        /**
         * A null findText counts as having no text.
         */
        fun hasText(searchBox: SearchBoxView): Boolean {
            return if (searchBox.findText != null) {
                searchBox.findText!!.text.toString().isNotEmpty()
            } else false
        }
    }

}
