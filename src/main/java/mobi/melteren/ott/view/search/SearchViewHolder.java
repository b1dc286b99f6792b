/*
 * Base row for every search list. Each bind variant (dialog, suggested channel, recent entry)
 * works out a title, avatar address, description and dialog type from its own source and passes
 * them to bindContent. bindContent draws the optional section header, loads the avatar with a
 * placeholder chosen by type, sets the description, installs the click handler, and then reapplies
 * the theme and the type icon. A click records the dialog title in search history on a background
 * thread and opens the conversation, group or channel screen chosen by dialog type. Click handling
 * casts the context to Activity, so the context must be one.
 */
package mobi.melteren.ott.view.search;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.dialogs.SearchHistoryRepository;
import mobi.melteren.ott.provider.dialogs.SearchResult;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.suggested.SuggestedChannelItem;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.EmojiconTextView;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.ResourceUtils;
import mobi.melteren.ott.view.tools.dialogs.NameUtils;
import mobi.melteren.ott.view.tools.messagepreview.ConversationTitle;
import mobi.melteren.ott.view.tools.messagepreview.MessagePreview;
import mobi.melteren.ott.view.tools.style.ViewStyler;

class SearchViewHolder extends RecyclerView.ViewHolder {
    /**
     * Visible within the package so that RecentViewHolder can find the root frame for its
     * long-press.
     */
    final View rootView;
    private final FrameLayout titleFrame;
    private final RoundAvatarImageView avatarView;
    private final TextView titleView;
    private final EmojiconTextView descriptionView;
    private final FrameLayout rootFrame;
    private final ImageView leftIconView;

    /**
     * Both row layouts inflated by the adapters reach this constructor, so each must provide these
     * view ids.
     */
    SearchViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        titleFrame = (FrameLayout) rootView.findViewById(R.id.titleFrameSearch);
        avatarView = (RoundAvatarImageView) rootView.findViewById(R.id.search_avatar_image);
        titleView = (TextView) rootView.findViewById(R.id.search_title_text);
        descriptionView = (EmojiconTextView) rootView.findViewById(R.id.search_description_text);
        rootFrame = (FrameLayout) rootView.findViewById(R.id.root_frameLayout);
        leftIconView = (ImageView) rootView.findViewById(R.id.leftDrawableImageView);
    }

    /**
     * Shows a badge for GROUP, CHANNEL and BOT (BOT reuses the channel badge) and hides it for
     * SINGLE. Any other type keeps the visibility and image from the row's previous bind.
     */
    private void setTypeIcon(DialogType dialogType) {
        switch (dialogType) {

            case SINGLE:
                leftIconView.setVisibility(View.GONE);
                break;
            case GROUP:
                leftIconView.setVisibility(View.VISIBLE);
                leftIconView.setImageResource(R.drawable.ic_group_conversation);
                break;
            case CHANNEL:
                leftIconView.setVisibility(View.VISIBLE);
                leftIconView.setImageResource(R.drawable.ic_channel_conversation_black);
                break;
            case BOT:
                leftIconView.setVisibility(View.VISIBLE);
                leftIconView.setImageResource(R.drawable.ic_channel_conversation_black);
                break;
        }
        // The badge is tinted with the primary text colour whatever type was chosen.
        ViewUtils.applyColor(leftIconView, UIThemeManager.getmInstance().getText_primary_color());
    }

    /**
     * dialogTitle identifies the dialog for avatar colour, history and navigation. title is the
     * visible row text. type and dialogKey are only forwarded to navigation. itemTitle is the
     * optional section header.
     */
    final void bindContent(Context context,
                           String dialogTitle,
                           String imageUrl,
                           String title,
                           String description,
                           DialogType dialogType,
                           String type,
                           String dialogKey,
                           String itemTitle) {

        titleView.setText(title);
        // A non-null item title is shown as a section header above the row.
        if (itemTitle != null) {
            // A new header TextView is built on every bind that has a header.
            TextView textView = new TextView(context);
            ViewStyler.applyFont(false, textView);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setText(itemTitle);
            textView.setTextSize(16);
            titleFrame.setVisibility(View.VISIBLE);
            ViewUtils.applyColor((View) titleFrame, UIThemeManager.getmInstance().getAccent_color());
            ViewUtils.applyColor(textView, UIThemeManager.getmInstance().getButton_text_color());
            // Removing the old children first stops a recycled row from stacking up headers.
            titleFrame.removeAllViews();
            titleFrame.addView(textView);
        } else {
            // Clearing the header views also hides titleFrame.
            titleFrame.removeAllViews();
            titleFrame.setVisibility(View.GONE);
        }

        // The same drawable serves as placeholder and error image, so a failed load still shows
        // the default avatar for the type.
        int defRes = getPlaceholderRes(dialogType);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(defRes)
                .error(defRes);

        // The background colour is computed from dialogTitle.
        avatarView.setBackgroundColor(ViewUtils.getAvatarColor(context, dialogTitle));
        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(avatarView);

        String lang = AppPrefSetting.getInstance().getLanguage();
        if (lang.equals("fa")) {
            description = ViewUtils.toPersianDigits(description);
        }
        descriptionView.setText(description);

        // The click handler is replaced on each bind, so a recycled row never opens the dialog it
        // showed before.
        setItemClickListener(context, dialogTitle, dialogType, type, dialogKey);
        // Theme and badge are applied after the texts are set, on every bind.
        applyTheme();
        setTypeIcon(dialogType);
    }

    private void setItemClickListener(Context context, String dialogTitle, DialogType dialogType, String type, String dialogKey) {
        rootFrame.setOnClickListener(view -> {

            openDialog(dialogTitle, dialogKey, dialogType, context, type, view);
        });
    }

    /**
     * Runs off the main thread from openDialog. The result of requireInstance is not used before
     * addToHistory.
     */
    private static void resetDialogState(String dialogTitle) {
        SearchHistoryRepository.requireInstance();
        SearchHistoryRepository.addToHistory(dialogTitle);
    }

    private static void openDialog(String dialogTitle, String dialogKey, DialogType dialogType, Context context, String type, View view) {
        // History is written on a new thread and navigation goes ahead at once, so the write may
        // finish after the next screen has opened.
        new Thread(() -> resetDialogState(dialogTitle)).start();
        // flag is true exactly when no key was passed. bind, bindChannel and bindRecent all pass
        // null, so only message rows with a message id send false.
        boolean flag = dialogKey == null;

        // BOT opens the same conversation screen as SINGLE. Any other non-null type does nothing,
        // and a null type throws in the switch.
        switch (dialogType) {
            case SINGLE:
                ActivityNavigator.openConversationById((Activity) context, dialogTitle, flag, dialogKey, type);
                break;

            case GROUP:
                ActivityNavigator.openGroup((Activity) context, dialogTitle, flag, dialogKey, type);
                break;

            case CHANNEL:
                ActivityNavigator.openChannelById((Activity) context, dialogTitle, flag, dialogKey, type);
                break;

            case BOT:
                ActivityNavigator.openConversationById((Activity) context, dialogTitle, flag, dialogKey, type);
                break;
        }
    }


    /**
     * Plain dialog row. The dialog key is null, so a click opens by title with flag true, and
     * item.getSubText() travels to navigation as type.
     */
    public void bind(Context context, DialogItem item, String title) {
        String conversationTitle = ConversationTitle.getConversationTitle(item);
        String description = MessagePreview.getMessageText((Activity) context, item);
        String lang = AppPrefSetting.getInstance().getLanguage();
        if (lang.equals("fa")) {
            description = ViewUtils.toPersianDigits(description);
        }
        String imageUrl = NameUtils.getDisplayName(item);
        DialogType type = item.getDialogType();
        String dialogTitle = DialogTitleHelper.getDialogTitle(item);
        bindContent(context, dialogTitle, imageUrl, conversationTitle, description, type, item.getSubText(), null, title);
    }

    /**
     * Suggested channel row. The type is always CHANNEL, the channel's party is its identity and
     * the member count is its description, with no sub text or key.
     */
    public void bindChannel(Context context, SuggestedChannelItem item, String title) {
        String conversationTitle = item.suggestedChannel.title;
        // Example: a count of 12 gives "12 " followed by the members string. The plural string is
        // used for every count.
        String description = item.suggestedChannel.channelMembersCount + " " + ResourceUtils.getString(R.string.members);
        String imageUrl = item.suggestedChannel.avatarUrl;
        DialogType type = DialogType.CHANNEL;
        String dialogTitle = item.suggestedChannel.party;
        bindContent(context, dialogTitle, imageUrl, conversationTitle, description, type, null, null, title);
    }

    /**
     * Recent entry row. It needs item.dialog to be non-null whenever item.member is null, and it
     * needs a non-null type.
     */
    public void bindRecent(Context context, SearchResult item, String title) {
        String imageUrl;
        String conversationTitle;

        if (item.getType().equals(DialogType.SINGLE)) {
            String d;
            if (item.member != null) {
                d = item.member.nickname != null ? item.member.nickname : item.member.name;
            } else {
                d = item.dialog.title;
            }
            // The candidates go to firstNonEmpty in the order nickname, name, d, with empty
            // strings standing in for the member fields when there is no member.
            conversationTitle = ConversationTitle.firstNonEmpty(item.member != null ? item.member.nickname : "", item.member != null ? item.member.name : "", d);
        } else {
            conversationTitle = item.dialog.title;
        }
        Activity activity = (Activity) context;
        String description;
        if (item.getType().equals(DialogType.SINGLE)) {
            // Without a member, lastSeen is 0L, so the text is built from zero. A member whose
            // lastSeen is null gets an empty description.
            Long lastSeen;
            if (item.member != null) {
                lastSeen = item.member.lastSeen;
            } else {
                lastSeen = 0L;
            }
            description = lastSeen != null ? MessagePreview.getCallDurationText(activity, lastSeen.longValue()) : "";
        } else {
            String memberText = ResourceUtils.getString(R.string.member);
            String membersText = ResourceUtils.getString(R.string.members);
            // The dialog's unreadCount field supplies the number shown here.
            int memberCount = item.dialog.unreadCount;
            // Only counts above 1 use the plural: 3 gives "3 members", while 1 and 0 use the
            // singular string.
            description = memberCount + " " + (memberCount > 1 ? membersText : memberText);
        }

        String lang = AppPrefSetting.getInstance().getLanguage();
        if (lang.equals("fa")) {
            description = ViewUtils.toPersianDigits(description);
        }

        // With a member the avatar is its photoPath, which may stay null. Without one it is the
        // dialog's link, or the dialog's tag when the link is null.
        if (item.member != null) {
            imageUrl = item.member.photoPath != null ? item.member.photoPath : item.member.photoPath;
        } else {
            imageUrl = item.dialog.link;
        }

        String defImageUrl = item.member != null ? item.member.photoPath : item.dialog.tag;
        imageUrl = (imageUrl != null) ? imageUrl : defImageUrl;

        DialogType type = item.getType();

        // Identity is the entry's title, or else the member's userId. With neither, dialogTitle
        // stays null and is still used for colour, history and navigation.
        String dialogTitle = item.getTitle();
        if (dialogTitle == null) {
            dialogTitle = item.member == null ? null : item.member.userId;
        }
        // This value fills bindContent's type argument while the key argument is null, so opening
        // a recent entry always passes flag true.
        String dialogKey = item.dialog == null ? "" : item.dialog.description;

        bindContent(context, dialogTitle, imageUrl, conversationTitle, description, type, dialogKey, null, title);
    }

    /**
     * Called on every bind through bindContent. Subclasses extend it and must keep the super call,
     * or the divider, text colours and fonts stop being applied.
     */
    void applyTheme() {
        ViewUtils.applyColor((View) rootView.findViewById(R.id.divider_line), UIThemeManager.getmInstance().getLine_divider_in_main_activity_color());
        ViewUtils.applyColor(titleView, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.applyColor(descriptionView, UIThemeManager.getmInstance().getText_secondary_color());
        ViewStyler.applyFont(false, titleView, descriptionView);
    }

    /**
     * GROUP and CHANNEL have their own placeholders. SINGLE, BOT and any other type get the
     * contact placeholder.
     */
    private static int getPlaceholderRes(DialogType dialogType) {
        int defRes;
        switch (dialogType) {
            case GROUP:
                defRes = R.drawable.ic_place_holder_group;
                break;
            case CHANNEL:
                defRes = R.drawable.ic_place_holder_channel;
                break;
            default:
                defRes = R.drawable.ic_place_holder_contact;
        }
        return defRes;
    }
}
