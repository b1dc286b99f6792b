/*
 * Wraps one media card and loads an image into it with Glide, centre-cropped to fill the view. The
 * card background is set once, when the holder is created, rather than on every bind.
 */
package mobi.melteren.ott.view.profile.media.holder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import mobi.melteren.ott.R

class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

     private val imageView: ImageView = itemView.findViewById(R.id.image_view_media_card)!!

    init {
        imageView.setBackgroundResource(R.drawable.media_card_background)
    }

    /**
     * MediaAdapter passes either a local file path or a remote URL here.
     */
    fun loadImage(url: String) {
        Glide.with(itemView.context)
                .load(url)
                .apply(RequestOptions().transform(CenterCrop()))
                .into(imageView)
    }

}
