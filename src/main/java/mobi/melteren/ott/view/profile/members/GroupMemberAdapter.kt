/*
 * Lists group members as cards, each with a name, last-seen text, avatar and admin badge, all
 * drawn from the list given at construction. Because holders are recycled, every bind sets all of
 * these views again. Tapping a card opens a conversation through the activity of
 * memberClickListener, cast to Fragment. A long press passes the member to onMemberSelected.
 */
package mobi.melteren.ott.view.profile.members

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.ott.R
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.logic.ServerClock
import mobi.melteren.ott.provider.enums.GroupRole
import mobi.melteren.ott.provider.members.MessageItem
import mobi.melteren.ott.view.conversation.groupinfo.OnMemberSelectedListener
import mobi.melteren.ott.view.profile.members.holder.GroupMemberViewHolder
import mobi.melteren.ott.view.tools.ActivityNavigator
import mobi.melteren.ott.view.tools.AvatarLoader
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.UrlEncoder

/**
 * No method here replaces this list or notifies the adapter of changes, so it shows the items as
 * they were passed in.
 */
class GroupMemberAdapter(val memberClickListener: OnMemberSelectedListener, private val groupMemberArrayList: List<MessageItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as GroupMemberViewHolder
        val groupMember = groupMemberArrayList[position]
        val context = holder.itemView.context

        holder.nameText.text = groupMember.displayName
        ViewUtils.applyFont(holder.nameText)

        // A null chatTimestamp is passed as 0. The text is built against server time and the app's
        // language setting rather than the device clock.
        val lastOnline = ViewUtils.getLastOnlineText(context, groupMember.chatTimestamp ?: 0, ServerClock.getServerTimeMillis(), AppPrefSetting.getInstance().language)
        holder.lastSeenText.text = lastOnline
        // The online colour is used only when the produced text exactly equals the online string
        // resource. Any other text gets the secondary colour.
        if (lastOnline == ResourceUtils.getString(R.string.online)) {
            holder.lastSeenText.setTextColor(ContextCompat.getColor(context, R.color.online_user_text_color))
        } else {
            holder.lastSeenText.setTextColor(ContextCompat.getColor(context, R.color.textColorSecondary))
        }

        // When chatTitle is non-empty, it is URL-encoded and loaded as a circular bitmap sized to
        // 36dp square. The group placeholder shows while the image loads.
        if (!TextUtils.isEmpty(groupMember.chatTitle)) {
            val size = ViewUtils.dpToPx(context, 36f).toInt()
            Glide.with(context)
                    .asBitmap()
                    .load(AvatarLoader.toGlideUrl(UrlEncoder.encode(groupMember.chatTitle)))
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_place_holder_group).dontAnimate().override(size, size))
                    .into(holder.groupMemberImageView)

        } else {
            // Without a chatTitle, the background colour comes from conversationId, so the same
            // member always gets the same colour behind the generic contact icon.
            holder.groupMemberImageView.setBackgroundColor(ViewUtils.getAvatarColor(context, groupMember.conversationId))
            Glide.with(context)
                    .load(R.drawable.ic_place_holder_contact)
                    .apply(RequestOptions.circleCropTransform())
                    .dontAnimate()
                    .into(holder.groupMemberImageView)
        }

        // Views are recycled, so the badge is set on every bind: shown for owners and admins,
        // hidden for plain members.
        if (groupMember.status == GroupRole.OWNER || groupMember.status == GroupRole.ADMIN) {
            holder.adminImageView.visibility = View.VISIBLE
            // Raises the badge above its sibling views in the parent, so the avatar does not cover
            // it.
            holder.adminImageView.bringToFront()
        } else {
            holder.adminImageView.visibility = View.GONE
        }


        // This listener is replaced on every bind so that it opens the member currently shown. It
        // needs memberClickListener to be a Fragment.
        holder.itemView.setOnClickListener {
            // Handle item click event
            ActivityNavigator.openConversation((memberClickListener as Fragment).activity, groupMember.conversationId)
        }

        holder.itemView.setOnLongClickListener {
            // Handle long press event
            memberClickListener.onMemberSelected(groupMember)
            // Returning true consumes the long press, so no click follows on release.
            true
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.group_member_card, null)
        return GroupMemberViewHolder(view)
    }

    override fun getItemCount(): Int {
        return groupMemberArrayList.size
    }

}
