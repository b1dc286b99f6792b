/*
 * Renders one conversation row through data binding, either in selection mode or in a forward mode
 * marked by hideUnreadCount. applyTheme colors the bound views. bind pushes the DialogItem,
 * presenter and forward handler into the binding, then sets the type icon, checkbox, click
 * handling and badge color. In forward mode the context must be a ForwardActivity, whose
 * selectedDialogs map decides each row's flagged state; long press is left unwired and the date
 * badge is hidden.
 */
package mobi.melteren.ott.view.main.dialogs.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.databinding.ConversationsItemBinding;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.view.components.list.BaseItemViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.forward.ForwardActivity;
import mobi.melteren.ott.view.conversation.forward.ForwardHandler;
import mobi.melteren.ott.view.main.conversations.presenter.ConversationPresenter;

public final class DialogItemViewHolder extends BaseItemViewHolder {


    private ConversationPresenter presenter;
    private ForwardHandler forwardHandler;
    private Context context;
    /**
     * Both flags are fixed per holder by the adapter, so every row the holder binds is wired the
     * same way.
     */
    private boolean selectable;
    private boolean hideUnreadCount;
    private ConversationsItemBinding binding;


    public DialogItemViewHolder(final int viewType, Context context, ViewGroup parent, ConversationPresenter presenter, ForwardHandler forwardHandler, boolean inSelectionMode, boolean hideUnreadCount) {
        super(ConversationsItemBinding.inflate(LayoutInflater.from(context), parent), viewType, null);
        this.presenter = presenter;
        this.forwardHandler = forwardHandler;
        this.selectable = inSelectionMode;
        this.hideUnreadCount = hideUnreadCount;
        this.context = context;
    }


    @Override
    public final void applyTheme() {
        // Casts the base class's dataBinding to the generated type; bind repeats the cast, so
        // either method can run first.
        binding = (ConversationsItemBinding) dataBinding;

        ViewUtils.setBackgroundColor(binding.selectionOverlay, UIThemeManager.getmInstance().getLine_divider_color());
        ViewUtils.setBackgroundColor(binding.nameText, UIThemeManager.getmInstance().getAccent_color());
        ViewUtils.setTextColor(binding.nameText, UIThemeManager.getmInstance().getButton_text_color());
        ViewUtils.setTextColor(binding.timeText, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setTextColor(binding.messageText, UIThemeManager.getmInstance().getText_secondary_color());
        ViewUtils.setTextColor(binding.dateText, UIThemeManager.getmInstance().getButton_text_color());
        ViewUtils.setTextColor(binding.unreadCountText, UIThemeManager.getmInstance().getText_secondary_color());
        ViewUtils.setImageColor(binding.muteIcon, UIThemeManager.getmInstance().getPin_image_color());
        ViewUtils.setDrawableColor(binding.messageText, UIThemeManager.getmInstance().getText_secondary_color());

        ViewUtils.setTextColor(binding.checkBox, UIThemeManager.getmInstance().getAccent_color());
    }

    @Override
    public final void bind(final ListItem item) {
        DialogItem dialog = (DialogItem) item;
        binding = (ConversationsItemBinding) dataBinding;

        if (hideUnreadCount) {
            // With hideUnreadCount set the context must be a ForwardActivity, or this cast throws.
            // flagged is recomputed on every bind, so a recycled row never keeps an old selection
            // mark.
            if (((ForwardActivity) context).selectedDialogs.containsKey(dialog.getDialogKey()))
                dialog.flagged = true;
            else
                dialog.flagged = false;
        }

        binding.setDialog(dialog);
        binding.setSelection(presenter);
        binding.setForwardTarget(forwardHandler);
        // Applies the three variables set above at once instead of waiting for the next frame.
        binding.executePendingBindings();
        binding.setSelected(hideUnreadCount);

        binding.setSelectionMode(selectable);
        if (selectable) {
            // The listener is set again on each bind because the lambda captures the dialog being
            // bound now.
            binding.avatarContainer.setOnClickListener(view -> onItemClick(dialog, view));
        }
        // Long press reaches the presenter only outside forward mode; in forward mode the dateText
        // badge is hidden instead.
        if (!hideUnreadCount)
            binding.avatarContainer.setOnLongClickListener(this::onItemLongClick);
        else
            binding.dateText.setVisibility(View.INVISIBLE);

        DialogType chatType = dialog.getDialogType();
        boolean isChannel = chatType == DialogType.CHANNEL;
        if (isChannel) {
            binding.statusIcon.setImageResource(R.drawable.ic_channel_conversation_black);
            binding.statusIcon.setVisibility(View.VISIBLE);
        } else if (chatType == DialogType.GROUP) {
            binding.statusIcon.setImageResource(R.drawable.ic_group_conversation);
            binding.statusIcon.setVisibility(View.VISIBLE);
        } else {
            binding.statusIcon.setVisibility(View.GONE);
            // Resource id 0 clears the image, so a recycled row does not keep a group or channel
            // icon.
            binding.statusIcon.setImageResource(0);
        }
        // channels the user manages get the accent color
        if(isChannel && (dialog.dialogVo != null && (dialog.dialogVo.status == GroupRole.ADMIN || dialog.dialogVo.status == GroupRole.OWNER))){
            ViewUtils.setImageColor(binding.statusIcon, UIThemeManager.getmInstance().getAccent_color());
        }else {
            ViewUtils.setImageColor(binding.statusIcon, UIThemeManager.getmInstance().getText_primary_color());
        }

        if (!selectable) {
            binding.checkBox.setVisibility(View.GONE);
        }
        // The badge background is reset and re-tinted on every bind: the mute color for muted
        // dialogs, the accent color otherwise.
        binding.dateText.setBackgroundResource(R.drawable.circle_shape_unread_message_count);
        if (dialog.isMuted())
            ViewUtils.setDrawableColor(binding.dateText.getBackground(), UIThemeManager.getmInstance().getMute_unread_count_color());
        else
            ViewUtils.setDrawableColor(binding.dateText.getBackground(), UIThemeManager.getmInstance().getAccent_color());
    }


    /**
     * Returns early without a forward handler. In selection mode, performClick fires the
     * checkbox's click handling as if it were tapped; otherwise the dialog goes to the forward
     * handler.
     */
    private void onItemClick(DialogItem dialog, View view) {
        if (forwardHandler == null) {
            return;
        }
        if (selectable)
            binding.checkBox.performClick();
        else
            forwardHandler.onDialogClick(dialog);
    }

    /**
     * Passes the item stored by the base class rather than a captured dialog; returning true
     * consumes the press, so no click follows.
     */
    private boolean onItemLongClick(View view) {
        presenter.onDialogLongClick(item);
        return true;
    }
}
