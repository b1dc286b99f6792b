/*
 * Drawer listener that runs the given function with the held activity each time a drawer finishes
 * opening; slide and close callbacks do nothing.
 */
package mobi.melteren.ott.view.newdesign.mainpage.drawer

import android.app.Activity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class DrawerToggleListener(private val activity: Activity, private val openFunction: (Activity) -> Unit) : DrawerLayout.SimpleDrawerListener() {

    override fun onDrawerOpened(drawerView: View) {
        openFunction(activity)
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

    }

    override fun onDrawerClosed(drawerView: View) {

    }
}
