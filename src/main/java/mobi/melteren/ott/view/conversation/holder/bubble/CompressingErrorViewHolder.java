/*
 * Binds a video message bubble whose compression failed, with a ribbon offering a retry. The
 * constructor fills the ribbon's two labels and wires the retry label to restart compression for
 * the currently bound item. It also lays out the video views as a square of the device image size
 * and applies theme colours to the ribbon. Each bind shows the cover, video info, caption and
 * status, and lets VideoMessageBinder update the transfer state while carrying the retrying flag
 * between binds. It then applies the background and the final layout.
 */
package mobi.melteren.ott.view.conversation.holder.bubble;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.event.base.TransferEventHolder;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;
import mobi.melteren.ott.view.conversation.bubble.helper.VideoMessageBinder;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * ViewHolder for sent/received video messages that were not compressed successfully.
 */
public final class CompressingErrorViewHolder extends TransferEventHolder {

    /**
     * Square side in pixels from ViewUtils.getImageSize, computed once and reused by every bind
     * for the final layout.
     */
    private final int imageSize;

    private View topGradientView;

    /**
     * Passed into VideoMessageBinder.updateStatus and replaced by its return value, so it carries
     * from one bind of this holder to the next.
     */
    private boolean retrying;

    @Override
    public final void bind(ListItem item) {
        // Throws ClassCastException for any ListItem that is not a ConversationItem.
        bindViewModel((ConversationItem) item);
    }

    public CompressingErrorViewHolder(Activity activity,
                                      int conversationType,
                                      LayoutInflater inflater,
                                      ViewGroup parent,
                                      boolean isSender,
                                      ChatCallbacks listener) {
        super(activity, inflater, parent, conversationType, listener, null, isSender);
        topGradientView = itemView.findViewById(R.id.top_gradient_view);

        final TextView retryTextView = (TextView) compressingRibbonLayout.findViewById(R.id.retry_textView);
        final TextView messageTextView = (TextView) compressingRibbonLayout.findViewById(R.id.message_textView);

        retryTextView.setText(ResourceUtils.getString(R.string.retry));
        messageTextView.setText(ResourceUtils.getString(R.string.compressing_error));

        // The handler reads getItem() when tapped, not at construction, so a recycled holder
        // retries whichever item it shows at that moment.
        retryTextView.setOnClickListener(v -> onRichLinkClick(v));

        imageSize = (int) ViewUtils.getImageSize(MyApplication.getContext());

        // Same call as the playable video holder, but the ribbon goes where that holder passes a
        // texture view; width and height are both imageSize, giving a square.
        VideoMessageBinder.layoutVideoViews(contentImageView, balloonBackgroundView, bottomGradientView,
                topGradientView, videoView, null, compressingRibbonLayout, imageSize, imageSize, isSender);

        if (compressingRibbonLayout != null) {
            // Ribbon background and label colours come from the current UI theme and are set only
            // here, at construction.
            ViewUtils.setBackgroundColor((View) compressingRibbonLayout, UIThemeManager.getmInstance()
                    .getCompressing_error_ribbon_background_color());
            ViewUtils.setTextColor(UIThemeManager.getmInstance()
                    .getCompressing_error_buttons_text_color(), new TextView[]{retryTextView, messageTextView});
        }
    }

    private void onRichLinkClick(View v) {
        VideoMessageBinder.startCompression(getItem(), sizeTimeLayout, compressingRibbonLayout);
    }

    @Override
    public final void bindViewModel(ConversationItem item) {
        super.bindViewModel(item);

        VideoMessageBinder.bindCoverAndInfo(activity, item, videoView, contentImageView,
                videoLengthTextView, videoSizeTextView);
        MessageViewHelper.setTextOrHide(item.conversation.event, captionTextView);
        MessageViewHelper.setOutputStatusIcon(statusImageView, item.conversation.eventState);

        retrying = VideoMessageBinder.updateStatus(activity, item, actionImageView, downloadChatFileImageView,
                actionImageOption, progressTextView, waitingDownloadView, progressWheel, videoView,
                sizeTimeLayout, compressingRibbonLayout, retrying, createProgressListener());

        applyBubbleBackground(item, balloonBackgroundView);
        // Final sizing runs after the background is applied and uses the same imageSize as the
        // constructor layout.
        VideoMessageBinder.layoutVideoMessage(item, imageSize, contentImageView, bottomGradientView,
                topGradientView, videoView, balloonBackgroundView);
    }
}
