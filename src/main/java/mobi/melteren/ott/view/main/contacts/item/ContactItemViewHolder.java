/*
 * Binds one contact row and, on the row at position zero, a header with contact counts, an invite
 * area and shortcuts. The constructor looks up every child view once, shows or hides the invite
 * and shortcut areas from its flags, wires click handlers and applies theme colors. bind then
 * fills the name, status, avatar and header for each item the recycler hands it. Taps on the row
 * and its invite button go to the ContactListListener with the bound ChatItem. The shortcut areas
 * start activities and the invite area shares a link, both through the stored Activity.
 */
package mobi.melteren.ott.view.main.contacts.item;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.chat.ChatItem;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.main.CreateChannelActivity;
import mobi.melteren.ott.view.main.NewBulkMessageContactSelectionListActivity;
import mobi.melteren.ott.view.main.NewGroupActivity;
import mobi.melteren.ott.view.main.contacts.ContactListListener;
import mobi.melteren.ott.view.tools.AvatarLoader;
import mobi.melteren.ott.view.tools.ResourceUtils;
import mobi.melteren.ott.view.tools.ShareUtils;

public final class ContactItemViewHolder extends BaseViewHolder<ListItem> {

    /**
     * Total shown in the header, set only in the constructor, so a changed count reaches only
     * holders created afterwards; bind uses it to pick singular or plural header strings.
     */
    private int contactCount;
    private Activity activity;
    private ContactListListener callback;

    private RoundAvatarImageView avatarView;
    private TextView nameText;
    private TextView statusText;
    private View dividerLine;
    private LinearLayout inviteLayout;

    private TextView dividerText;
    private Button inviteButton;
    private TextView inviteText;
    private ImageView inviteImage;
    private ImageView newGroupImage;
    private ImageView newChannelImage;
    private ImageView newBulkMessageImage;

    private TextView newGroupText;
    private TextView newChannelText;
    private TextView newBulkMessageText;

    private FrameLayout rootLayout;
    private FrameLayout inviteContainer;
    /**
     * Language code read once at construction; the value "fa" makes bind pass names, member
     * statuses and counts through Persian digit conversion.
     */
    private String language;

    public ContactItemViewHolder(Activity activity, LayoutInflater inflater, ViewGroup parent,
                                 ContactListListener callback, boolean showInviteItem, boolean showNewContactItems, int contactCount) {

        super(inflater, parent, R.layout.list_item_contacts, null);

        this.contactCount = contactCount;
        this.activity = activity;
        this.callback = callback;

        dividerLine = itemView.findViewById(R.id.divider_line);
        avatarView = itemView.findViewById(R.id.imageView1);
        nameText = itemView.findViewById(R.id.textView1);
        statusText = itemView.findViewById(R.id.textView2);

        inviteLayout = itemView.findViewById(R.id.invite_linearLayout);

        dividerText = itemView.findViewById(R.id.divider_textView);
        inviteButton = itemView.findViewById(R.id.btn_invite);

        inviteText = itemView.findViewById(R.id.invite_text_view);
        inviteImage = itemView.findViewById(R.id.invite_image_view);
        inviteContainer = itemView.findViewById(R.id.invite_layout);

        newGroupImage = itemView.findViewById(R.id.new_group_image_view);
        newChannelImage = itemView.findViewById(R.id.new_channel_image_view);
        newBulkMessageImage = itemView.findViewById(R.id.new_bulk_message_image_view);

        newGroupText = itemView.findViewById(R.id.new_group_text_view);
        newChannelText = itemView.findViewById(R.id.new_channel_text_view);
        newBulkMessageText = itemView.findViewById(R.id.new_bulk_message_text_view);

        RelativeLayout newContactItemsLayout = itemView.findViewById(R.id.layout_items);

        // Both flags are fixed per holder, so the invite area and the new group, channel and bulk
        // message shortcuts stay shown or hidden for every item this holder later binds.
        inviteContainer.setVisibility(showInviteItem ? View.VISIBLE : View.GONE);
        newContactItemsLayout.setVisibility(showNewContactItems ? View.VISIBLE : View.GONE);

        FrameLayout newGroupLayout = itemView.findViewById(R.id.new_group_layout);
        FrameLayout newChannelLayout = itemView.findViewById(R.id.new_channel_layout);
        FrameLayout newBulkMessageLayout = itemView.findViewById(R.id.new_bulk_message_layout);


        // When both flags are false the divider text is hidden here, and bind only changes its
        // text, never its visibility, so this holder never shows the count header.
        if (!showNewContactItems && !showInviteItem) {
            dividerText.setVisibility(View.GONE);
        }

        newGroupLayout.setOnClickListener(this::onNewGroupClick);
        newChannelLayout.setOnClickListener(this::onNewChannelClick);
        newBulkMessageLayout.setOnClickListener(this::onNewBulkMessageClick);

        rootLayout = itemView.findViewById(R.id.root_contact_item_layout);
        language = AppPrefSetting.getInstance().getLanguage();

        // The area and the button inside it have separate handlers: the area shares an invite
        // link, while the button reports the specific contact to the callback.
        inviteContainer.setOnClickListener(this::onInviteLayoutClick);
        inviteButton.setOnClickListener(this::onInviteButtonClick);
        rootLayout.setOnClickListener(this::onRootClick);
        rootLayout.setOnLongClickListener(this::onRootLongClick);


        // Colors are applied once at construction and not in bind, so a theme change reaches only
        // holders created afterwards.
        ViewUtils.setTextColor(newGroupText, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setImageColor(newGroupImage, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setTextColor(newChannelText, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setImageColor(newChannelImage, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setTextColor(newBulkMessageText, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setImageColor(newBulkMessageImage, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setBackgroundColor(dividerLine, UIThemeManager.getmInstance().getLine_divider_color());
        ViewUtils.setBackgroundColor(dividerText, UIThemeManager.getmInstance().getAccent_color());
        ViewUtils.setTextColor(dividerText, UIThemeManager.getmInstance().getButton_text_color());
        ViewUtils.setTextColor(nameText, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setTextColor(statusText, UIThemeManager.getmInstance().getText_secondary_color());
        ViewUtils.setTextColor(inviteText, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setImageColor(inviteImage, UIThemeManager.getmInstance().getText_primary_color());

        ViewUtils.setBackgroundTint(inviteButton, UIThemeManager.getmInstance().getAccent_color());
        ViewUtils.setTextColor(inviteButton, UIThemeManager.getmInstance().getButton_text_color());

        View[] views = {inviteContainer, rootLayout};


    }

    /**
     * Ignores the bound item, so the same invite link is shared whichever row is tapped.
     */
    private void onInviteLayoutClick(final View view) {
        ShareUtils.shareInviteLink(activity);
    }


    private void onInviteButtonClick(final View view) {
        // The cast throws ClassCastException if the bound item is any ListItem other than a
        // ChatItem; the same rule holds for the other callback handlers.
        callback.onInviteClick((ChatItem) getItem());
    }

    private void onRootClick(final View view) {
        callback.onContactClick((ChatItem) getItem());

    }

    /**
     * Returning true consumes the long press, so the click listener does not also fire after the
     * callback.
     */
    private boolean onRootLongClick(final View view) {
        callback.onContactLongClick((ChatItem) getItem());
        return true;
    }

    @Override
    public final void bind(final ListItem item) {
        // The adapter must bind only ChatItem values here, or this cast throws.
        final ChatItem chatToBind = (ChatItem) item;


        // Both branches choose the same status text; the Persian branch only adds digit conversion
        // for the name and for a member's status, not for the non-member value.
        if (language.equals("fa")) {
            nameText.setText(ViewUtils.toPersianDigits(chatToBind.getDisplayTitle()));

            // For app members the region field is the status line, with a fixed string resource
            // used when it is null or empty; non-members show their photoPath value instead.
            if (chatToBind.entry.appMember) {
                String statusText1 = chatToBind.entry.region;
                if (statusText1 == null || statusText1.isEmpty())
                    statusText1 = ResourceUtils.getString(R.string.im_using_soroush);

                this.statusText.setText(ViewUtils.toPersianDigits(statusText1));
            } else {
                this.statusText.setText(chatToBind.entry.photoPath);
            }
        } else {
            nameText.setText(chatToBind.getDisplayTitle());
            String statusText2;
            if (!chatToBind.entry.appMember) {
                statusText2 = chatToBind.entry.photoPath;
            } else {
                statusText2 = chatToBind.entry.region;
                if (statusText2 == null || statusText2.isEmpty())
                    statusText2 = ResourceUtils.getString(R.string.im_using_soroush);
            }
            this.statusText.setText(statusText2);
        }
        // The avatar source is the entry's statusText field, handed to AvatarLoader together with
        // the badge count.
        String avatarPath = chatToBind.entry.statusText;
        int badge = chatToBind.getBadgeCount();
        AvatarLoader.load(avatarView, avatarPath, badge);

        // the first item of the list carries the contact count header
        if (chatToBind.position == 0) {
            // The member count is read from the application singleton at bind time, while
            // contactCount was fixed at construction. With contactCount 3 and member count 2,
            // count_contacts is formatted with 2 and 3; with member count 0, the variant taking
            // only contactCount is used.
            int soroushContactCount = MyApplication.getInstance().contactCount;
            // INVISIBLE hides the line but keeps its space in the layout, unlike GONE.
            dividerLine.setVisibility(View.INVISIBLE);
            inviteLayout.setVisibility(View.VISIBLE);
            // Counts above 1 use the plural strings; 0 and 1 both fall to the singular ones.
            if (contactCount > 1) {
                // In Persian mode the format arguments are Persian digit strings instead of ints.
                if (language.equals("fa")) {
                    if (soroushContactCount > 0)
                        dividerText.setText(String.format(ResourceUtils.getString(R.string.count_contacts), ViewUtils.toPersianDigits(soroushContactCount), ViewUtils.toPersianDigits(contactCount)));
                    else
                        dividerText.setText(String.format(ResourceUtils.getString(R.string.count_contacts_without_soroush_contact), ViewUtils.toPersianDigits(contactCount)));

                } else {
                    if (soroushContactCount > 0)
                        dividerText.setText(String.format(ResourceUtils.getString(R.string.count_contacts), soroushContactCount, contactCount));
                    else
                        dividerText.setText(String.format(ResourceUtils.getString(R.string.count_contacts_without_soroush_contact), contactCount));

                }
            } else {
                if (language.equals("fa")) {
                    if (soroushContactCount > 0)
                        dividerText.setText(String.format(ResourceUtils.getString(R.string.count_contact), ViewUtils.toPersianDigits(soroushContactCount), ViewUtils.toPersianDigits(contactCount)));
                    else
                        dividerText.setText(String.format(ResourceUtils.getString(R.string.count_contact_without_soroush_contact), ViewUtils.toPersianDigits(contactCount)));
                } else {
                    if (soroushContactCount > 0)
                        dividerText.setText(String.format(ResourceUtils.getString(R.string.count_contact), soroushContactCount, contactCount));
                    else
                        dividerText.setText(String.format(ResourceUtils.getString(R.string.count_contact_without_soroush_contact), contactCount));
                }

            }
        } else {
            // Other rows must undo what position zero set, because a recycled holder keeps its
            // last visibility settings.
            dividerLine.setVisibility(View.VISIBLE);
            inviteLayout.setVisibility(View.GONE);

        }

        // Visibility is set in both directions because a recycled holder would otherwise keep the
        // previous row's button state.
        if (!chatToBind.entry.appMember) {
            inviteButton.setVisibility(View.VISIBLE);
        } else {
            inviteButton.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the bulk message contact picker with a left slide; the three shortcut handlers differ
     * only in the target activity.
     */
    private void onNewBulkMessageClick(final View view) {
        activity.startActivity(new Intent(activity, NewBulkMessageContactSelectionListActivity.class));
        activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    private void onNewChannelClick(final View view) {
        activity.startActivity(new Intent(activity, CreateChannelActivity.class));
        activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    private void onNewGroupClick(final View view) {
        activity.startActivity(new Intent(activity, NewGroupActivity.class));
        activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }
}
