/*
 * Shows an InvitableContactItem row with a name, a subtitle and an avatar, without selection
 * controls. The invite area in the layout is hidden once at construction. Theme colours are also
 * applied there rather than in bind, so a recycled holder keeps the colours that were current when
 * it was created. bind replaces only the text and the avatar, and unlike the checkable row it does
 * no Persian digit conversion.
 */
package mobi.melteren.ott.view.contacts.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.contacts.item.InvitableContactItem;
import mobi.melteren.ott.view.tools.AvatarLoader;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class ContactViewHolder extends BaseViewHolder<ListItem> {

    private Activity activity;
    private View dividerView;
    private RoundAvatarImageView avatarView;
    private TextView nameView;
    private TextView subtitleView;
    private FrameLayout rootLayout;
    private FrameLayout rootContactLayout;
    private LinearLayout inviteLayout;

    public ContactViewHolder(Activity pActivity, LayoutInflater pLayoutInflater, ViewGroup viewGroup) {
        super(pLayoutInflater, viewGroup, R.layout.list_item_contacts, null);

        activity = pActivity;

        dividerView = itemView.findViewById(R.id.divider_line);
        avatarView = (RoundAvatarImageView) itemView.findViewById(R.id.imageView1);
        nameView = (TextView) itemView.findViewById(R.id.textView1);
        subtitleView = (TextView) itemView.findViewById(R.id.textView2);
        rootLayout = (FrameLayout) itemView.findViewById(R.id.root_layout);
        rootContactLayout = (FrameLayout) itemView.findViewById(R.id.root_contact_item_layout);
        inviteLayout = (LinearLayout) itemView.findViewById(R.id.invite_linearLayout);
        // Hidden for good, since bind never makes it visible again.
        inviteLayout.setVisibility(View.GONE);

        ViewUtils.setBackgroundColor(dividerView, UIThemeManager.getmInstance().getLine_divider_color());

        ViewUtils.setTextColor(nameView, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setTextColor(subtitleView, UIThemeManager.getmInstance().getText_secondary_color());

    }

    @Override
    public void bind(ListItem item) {
        InvitableContactItem contactItem = (InvitableContactItem) item;

        nameView.setText(contactItem.name);
        // A null or empty subtitle falls back to a fixed string resource. For example, a subtitle
        // of "" shows that resource's text instead of a blank line.
        subtitleView.setText((contactItem.subtitle == null || contactItem.subtitle.isEmpty()) ? ResourceUtils.getString(R.string.im_using_soroush) : contactItem.subtitle);

        final int defaultAvatarRes = contactItem.avatarPlaceholder;
        final String imageUrl = contactItem.avatarUrl;

        // The item's URL and its placeholder resource id are both handed to AvatarLoader.
        AvatarLoader.load(avatarView, imageUrl, defaultAvatarRes);
    }
}
