/*
 * Base fragment that sets a subclass-assigned toolbar as the activity's action bar and passes its
 * overflow and up icons through ViewUtils with a given color. It keeps the fragment registered on
 * the default EventBus only between onResume and onPause.
 */
package mobi.melteren.ott.view.components.toolbar

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import de.greenrobot.event.EventBus
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.ott.R
import mobi.melteren.ott.logic.event.LogicException

open class ToolbarFragment2 : Fragment() {


    protected var toolbar: Toolbar? = null


    fun setupToolbar(activity: Activity, colors: Int) {
        // The cast throws if the host activity is not an AppCompatActivity.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.delegate.setSupportActionBar(toolbar)
        if (toolbar != null) {
            // The overflow icon is replaced before the color is applied, so the color goes onto
            // ic_option rather than the theme's icon.
            toolbar!!.overflowIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_option, activity.theme)

            if (toolbar!!.overflowIcon != null) {
                ViewUtils.setDrawableColor(toolbar!!.overflowIcon, colors)
            }
        }
        val actionBar = appCompatActivity.supportActionBar
        if (actionBar != null) {
            // The up indicator is shown and set to ic_back_dark, passed through getTintedDrawable
            // with the same color as the overflow icon.
            actionBar.setDisplayHomeAsUpEnabled(true)
            val upArrow = ContextCompat.getDrawable(activity, R.drawable.ic_back_dark)
            actionBar.setHomeAsUpIndicator(ViewUtils.getTintedDrawable(upArrow, colors))
        }

    }
    fun tintToolbarIcons(viewColor: Int, iconColor :Int) {
        ViewUtils.applyColor(toolbar, viewColor)
        ViewUtils.tintToolbar(toolbar, iconColor)
    }


    override fun onPause() {
        super.onPause()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // The isRegistered check matters because EventBus throws when an already registered
        // subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Empty handler so the fragment can register with EventBus.
    @Suppress("UNUSED_PARAMETER")
    fun onEvent(event: LogicException){
    }
}
