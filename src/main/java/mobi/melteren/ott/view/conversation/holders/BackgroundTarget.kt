/*
 * A Glide target that takes a loaded bitmap, wraps it in a BitmapDrawable using the activity's
 * resources, and makes it the window background.
 */
package mobi.melteren.ott.view.conversation.holders

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class BackgroundTarget(private val activity: Activity) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
        activity.window.decorView.background =
            BitmapDrawable(activity.resources, resource)
    }
}
