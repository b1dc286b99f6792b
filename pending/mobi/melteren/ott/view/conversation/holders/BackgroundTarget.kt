package mobi.melteren.ott.view.conversation.holders

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.f.a.f
import com.bumptech.glide.f.b.d

/**
 * Glide target that paints the loaded bitmap as the whole window background once loading finishes.
 */
class BackgroundTarget(private val activity: Activity) : f<Bitmap>() {
    override fun a(resource: Bitmap, glideAnimation: d<in Bitmap>?) {
        activity.window.decorView.background =
            BitmapDrawable(activity.resources, resource)
    }
}
