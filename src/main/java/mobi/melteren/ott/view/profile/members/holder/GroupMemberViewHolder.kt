/*
 * Holds the four views of a group member card, looked up once when the holder is created, so binds
 * need no further lookups. The name text gets the theme's secondary text colour here.
 * GroupMemberAdapter sets everything else on each bind.
 */
package mobi.melteren.ott.view.profile.members.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.ott.R
import mobi.melteren.ott.logic.stheme.UIThemeManager

class GroupMemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val groupMemberImageView: ImageView = itemView.findViewById(R.id.image_view_group_member_card)!!
    val nameText: TextView = itemView.findViewById(R.id.text_view_group_member_name)!!
    val lastSeenText: TextView = itemView.findViewById(R.id.text_view_group_member_last_seen)!!
    val adminImageView: ImageView = itemView.findViewById(R.id.image_view_admin)!!

    init {
        val uiThemeManager = UIThemeManager.getmInstance()
        ViewUtils.setTextColor(uiThemeManager.text_secondary_color, nameText)

    }
}
