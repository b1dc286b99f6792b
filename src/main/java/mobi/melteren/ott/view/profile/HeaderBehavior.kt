/*
 * Moves, shrinks and hides a HeaderView as the AppBarLayout it follows scrolls inside a
 * CoordinatorLayout. layoutDependsOn pairs the header with any AppBarLayout, so the coordinator
 * then calls onDependentViewChanged on each bar move. That method reads its dimension resources
 * into fields, works out how far the bar has collapsed as a ratio from 0 to 1, and sets the
 * header's y, left margin, text size and visibility from it. isHidden keeps the visibility between
 * calls, so it is only switched when the ratio reaches or leaves 1.
 */
package mobi.melteren.ott.view.profile

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs
import mobi.melteren.ott.R

class HeaderBehavior(private val context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<HeaderView>(context, attrs) {
    companion object {
    }

    private var startTextSize = 0f
    private var endTextSize = 0f
    private var startMarginLeft = 0
    private var endMarginLeft = 0
    private var endMarginRight = 0
    private var startMarginBottom = 0
    /**
     * True after the header was set GONE at full collapse; prevents setting the same visibility
     * again on every scroll step.
     */
    private var isHidden = false

    override fun layoutDependsOn(parent: CoordinatorLayout, child: HeaderView, dependency: View): Boolean {
        return dependency is AppBarLayout
    }


    override fun onDependentViewChanged(parent: CoordinatorLayout, child: HeaderView, dependency: View): Boolean {
        // Each field is read from resources while it is still 0, so a dimension that resolves to 0
        // is read again on every call.
        if (startMarginLeft == 0) {
            startMarginLeft = context.resources.getDimensionPixelOffset(R.dimen.header_view_start_margin_left)

        }
        if (endMarginLeft == 0) {
            endMarginLeft = context.resources.getDimensionPixelOffset(R.dimen.header_view_end_margin_left)

        }
        if (startMarginBottom == 0) {
            startMarginBottom = context.resources.getDimensionPixelOffset(R.dimen.header_view_start_margin_bottom)
        }
        if (endMarginRight == 0) {
            endMarginRight = context.resources.getDimensionPixelOffset(R.dimen.header_view_end_margin_right)
        }
        if (startTextSize == 0f) {
            endTextSize = context.resources.getDimensionPixelSize(R.dimen.header_view_end_text_size).toFloat()
        }
        if (startTextSize == 0f) {
            startTextSize = context.resources.getDimensionPixelSize(R.dimen.header_view_start_text_size).toFloat()
        }

        val appBar = dependency as AppBarLayout
        val scrollRange = appBar.totalScrollRange
        // The bar's y runs from 0 down to -totalScrollRange, so for example y = -150 with a range
        // of 300 gives a ratio of 0.5.
        val ratio = abs(dependency.getY()) / scrollRange.toFloat()
        val left: Float
        val right: Float
        with(dependency) {
            // This y puts the header's bottom edge level with the bar's bottom edge.
            left = getY() + height - child.height
            var actionBarHeight = 0
            val tv = TypedValue()
            if (this@HeaderBehavior.context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, this@HeaderBehavior.context.resources.displayMetrics)
            }
            // At full collapse this lifts the header by half the space it leaves in the action
            // bar: a 56 px bar with a 40 px header gives 8 px.
            right = (actionBarHeight - child.height) * ratio / 2
            // The bottom margin applies in full when the bar is expanded and shrinks to 0 as it
            // collapses.
            val real_right = startMarginBottom * (1 - ratio)
            child.run {
                y = left - right - real_right
                val params = child.layoutParams as CoordinatorLayout.LayoutParams
                // Margin and text size change only over the second half of the scroll: with a
                // range of 300 and y = -225, deltaRatio = (225 - 150) / 150 = 0.5.
                if (abs(dependency.getY()) >= scrollRange / 2) {
                    val deltaRatio = (abs(dependency.getY()) - scrollRange / 2) / abs(scrollRange / 2)
                    params.leftMargin = startMarginLeft + (endMarginLeft * deltaRatio).toInt()
                    child.setTextSize(startTextSize + (endTextSize - startTextSize) * deltaRatio)
                } else {
                    params.leftMargin = startMarginLeft
                }
                params.rightMargin = endMarginRight
                // Setting the params again requests a new layout, so the new margins take effect.
                child.layoutParams = params
                if (isHidden && ratio < 1f) {
                    child.visibility = View.VISIBLE
                    isHidden = false
                } else if (!isHidden && ratio == 1f) {
                    child.visibility = View.GONE
                    isHidden = true
                }
            }
        }
        // Returning true tells the coordinator that the child's position changed.
        return true
    }
}
