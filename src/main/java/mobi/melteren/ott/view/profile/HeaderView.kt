/*
 * LinearLayout whose name and last-seen TextViews are filled by updateHeader and whose name text
 * is resized by HeaderBehavior through setTextSize. setTextSize does nothing until updateHeader
 * has looked up nameView.
 */
package mobi.melteren.ott.view.profile

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.ott.R

class HeaderView : LinearLayout {
    private var nameView: TextView? = null
    private var lastSeenView: TextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Looks up the child views on every call; the layout must hold R.id.name and R.id.last_seen,
     * or the !! below throws.
     */
    fun updateHeader(name: String, lastSeen: String, isVerifed: Boolean) {
        nameView = findViewById(R.id.name)
        lastSeenView = findViewById(R.id.last_seen)
        nameView!!.text = name
        lastSeenView!!.text = lastSeen
        if (isVerifed) {
            // Index 0 is the left drawable; it is kept while the star is set as the right
            // drawable.
            if (nameView!!.compoundDrawables.isNotEmpty() && nameView!!.compoundDrawables[0] != null) {
                val imgs0 = nameView!!.compoundDrawables[0]
                nameView!!.setCompoundDrawablesWithIntrinsicBounds(imgs0, null,ContextCompat.getDrawable(context, R.drawable.ic_star), null)
            } else {
                nameView!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_star, 0)
            }
            nameView!!.compoundDrawablePadding = ViewUtils.dpToPx(context, 4f).toInt()
        }
    }

    fun setTextSize(textSize: Float) {
        // The size is in pixels because HeaderBehavior passes values read with
        // getDimensionPixelSize.
        nameView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }
}
