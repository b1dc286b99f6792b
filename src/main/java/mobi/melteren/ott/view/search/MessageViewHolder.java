/*
 * Search row for a matched message. It builds the same title, avatar and preview as the plain
 * dialog row, but passes the conversation's message id to bindContent as the dialog key and also
 * fills a send-time label. When the app language is "fa", the preview and the time are converted
 * to Persian digits.
 */
package mobi.melteren.ott.view.search;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.text.Normalizer;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.view.tools.dialogs.NameUtils;
import mobi.melteren.ott.view.tools.messagepreview.ConversationTitle;
import mobi.melteren.ott.view.tools.messagepreview.MessagePreview;

public final class MessageViewHolder extends SearchViewHolder {
    private final TextView timeView;

    MessageViewHolder(View view) {
        super(view);
        timeView = (TextView) view.findViewById(R.id.message_time);
    }

    /**
     * Overrides the base bind so that a click carries the message id and the time label gets
     * filled. The Activity cast in the preview call means context must be an Activity.
     */
    @Override
    public void bind(Context context, DialogItem item, String title) {
        String conversationTitle = ConversationTitle.getConversationTitle(item);
        String description = MessagePreview.getMessageText((Activity) context, item);
        if (AppPrefSetting.getInstance().getLanguage().equals("fa")) {
            description = ViewUtils.toPersianDigits(description);
        }
        // Flatten the message preview onto a single line.
        description = Normalizer.normalize(description, Normalizer.Form.NFD).replaceAll("[\n]", " ");
        String imageUrl = NameUtils.getDisplayName(item);
        DialogType type = item.getDialogType();
        String dialogTitle = DialogTitleHelper.getDialogTitle(item);
        // item.conversation may be null; no message id is passed in that case.
        bindContent(context, dialogTitle, imageUrl, conversationTitle, description, type, item.getSubText(), item.conversation != null ? item.conversation.messageId : null, title);

        // The time stays empty when there is no conversation, so a recycled row does not keep the
        // previous row's time.
        String time = "";
        if (item.conversation != null) {
            String lang = AppPrefSetting.getInstance().getLanguage();
            time = ViewUtils.formatTime(MyApplication.getAppContext(), item.conversation.sendTime, lang);
            if (lang.equals("fa")) {
                time = ViewUtils.toPersianDigits(time);
            }
        }
        // A null result from formatTime is shown as "0".
        timeView.setText(time == null ? "0" : time);
    }

    /**
     * Adds the secondary text colour for the time label on top of the base theming. bindContent
     * calls this on every bind.
     */
    @Override
    protected final void applyTheme() {
        super.applyTheme();
        ViewUtils.applyColor(timeView, UIThemeManager.getmInstance().getText_secondary_color());
    }
}
