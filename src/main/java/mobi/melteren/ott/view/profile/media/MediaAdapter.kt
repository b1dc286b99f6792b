/*
 * Shows conversation media items as image cards in a RecyclerView, and opens the file-share screen
 * for an item when its card is tapped. On each bind, the adapter picks either the local file or
 * the remote URL, and MediaViewHolder loads it with Glide. updateMediaList compares the stored
 * list with a new one, sends the changes to the view, and then stores the new list.
 */
package mobi.melteren.ott.view.profile.media

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import mobi.melteren.ott.R
import mobi.melteren.ott.provider.conversations.ConversationDiffCallback
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.enums.DownloadState
import mobi.melteren.ott.view.profile.media.holder.MediaViewHolder
import mobi.melteren.ott.view.tools.ActivityNavigator

class MediaAdapter(val activity: Activity, list: ArrayList<ConversationItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This field is the only list that getItemCount and onBindViewHolder read, and only
     * updateMediaList replaces it.
     */
    private var mediaList: List<ConversationItem>? = list

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates MediaViewHolder instances, so this cast holds for every
        // bind.
        holder as MediaViewHolder

        val media = mediaList!![position]
        // Show the downloaded file when available, otherwise its thumbnail
        if (media.downloadState == DownloadState.FINISHED) {
            holder.loadImage(media.filePath)
        } else if (media.fileUrl != null) {
            holder.loadImage(media.fileUrl)
        }

        // The listener is set again on every bind so that it captures the item now at this
        // position.
        holder.itemView.setOnClickListener {
            ActivityNavigator.openFileShare(activity, media.filePath, media.conversation.party, media.participantType)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.media_card, null)
        return MediaViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mediaList!!.size
    }

    fun updateMediaList(list: List<ConversationItem>) {
        // The diff is computed while mediaList still holds the old items, because DiffUtil
        // compares the old list against the new one.
        val diffResult = DiffUtil.calculateDiff(ConversationDiffCallback(mediaList, list))
        diffResult.dispatchUpdatesTo(this)
        mediaList = list
    }
}
