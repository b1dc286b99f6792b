/*
 * Static view helpers shared by message bubbles. They set status and action icons, show or hide
 * text and views, and size media thumbnails. Resizing flows from resizeToMedia to resizeForImage,
 * which scales the item's size to the maximum image width. applyImageSize then sets the height
 * and, outside full-width channels, the width of the thumbnail, the caption spacer and the
 * gradient overlay. Visibility changes go through setViewsVisibility, which tolerates null views.
 */
package mobi.melteren.ott.view.conversation.bubble.helper;

import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.EmojiconTextView;
import mobi.melteren.ott.view.tools.FadeUtils;

public final class MessageViewHelper {

    /**
     * ERROR, SENDING, PENDING and SEEN each have their own icon. Any other state gets the error
     * icon plus a debug log entry, and a null state throws.
     */
    public static void setOutputStatusIcon(ImageView outputStatusImageView, EventState outputStatus) {
        switch (outputStatus) {
            case ERROR:
                outputStatusImageView.setImageResource(R.drawable.ic_message_error);
                break;
            case SENDING:
                outputStatusImageView.setImageResource(R.drawable.ic_message_schedule_white);
                break;
            case PENDING:
                outputStatusImageView.setImageResource(R.drawable.ic_message_tick_white);
                break;
            case SEEN:
                outputStatusImageView.setImageResource(R.drawable.ic_message_tick_double_seen);
                break;
            default:
                outputStatusImageView.setImageResource(R.drawable.ic_message_error);
                Log.d("MyApp", " in setOutputStatusImageView  -  eventState :  " + outputStatus);
                break;
        }
    }

    /**
     * Input messages always get the download icon. For output messages the upload icon appears
     * only when forwardUserId is null or empty and the state is SENDING or ERROR. Example: output,
     * empty path, SENDING gives upload; output, empty path, PENDING gives download.
     */
    public static void setFileActionIcon(ConversationItem conversationItem, ImageButton actionButton) {
        if (!conversationItem.isOutgoing()) {
            actionButton.setImageResource(R.drawable.ic_file_start_download);
            return;
        }
        // The path is read from forwardUserId, and a non-empty value alone selects the download
        // icon.
        String filePath = conversationItem.conversation.forwardUserId;
        EventState eventState = conversationItem.conversation.eventState;
        boolean hasPath = filePath != null && !filePath.isEmpty();
        // eventState must be non-null, since equals is called on it.
        boolean isActive = !eventState.equals(EventState.SENDING) && !eventState.equals(EventState.ERROR);
        boolean useDownloadIcon = hasPath || isActive;
        actionButton.setImageResource(useDownloadIcon ? R.drawable.ic_file_start_download : R.drawable.ic_file_start_upload);
    }

    /**
     * VIDEO sets the play icon and returns early. It becomes visible only when the priority is
     * non-zero; with priority 0 it keeps whatever visibility it had. GIF sets its icon but then
     * falls through and is hidden, as is every other type.
     */
    static void setMediaTypeIcon(ConversationItem conversationItem, ImageButton actionButton) {
        switch (conversationItem.conversation.eventType) {
            case VIDEO:
                actionButton.setImageResource(R.drawable.ic_video_play);
                if (conversationItem.getPriority() != 0) {
                    setViewsVisibility(View.VISIBLE, actionButton);
                }
                return;
            case GIF:
                actionButton.setImageResource(R.drawable.ic_gif_white_32dp);
                break;
        }
        setViewsVisibility(View.GONE, actionButton);
    }

    /**
     * A null view is ignored. Null or empty text hides the view. Otherwise the font size is
     * re-read from preferences on each call, and the view fades in.
     */
    public static void setTextOrHide(String text, EmojiconTextView textView) {
        if (textView == null) return;
        boolean hasText = text != null && !text.isEmpty();
        if (hasText) {
            textView.setText(text);
            setViewsVisibility(View.VISIBLE, textView);
            textView.setTextSize(AppPrefSetting.getInstance().getFontSize());
            FadeUtils.fadeIn(textView);
        } else {
            setViewsVisibility(View.GONE, textView);
        }
    }

    public static void hideViews(View... views) {
        setViewsVisibility(View.GONE, views);
    }

    public static void showViews(View... views) {
        setViewsVisibility(View.VISIBLE, views);
    }

    /**
     * Both a null array and null elements are skipped. This lets callers pass optional views
     * directly.
     */
    public static void setViewsVisibility(int visibility, View... views) {
        if (views == null) return;
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * The size comes from the item's stored media dimensions, not from the loaded bitmap. Channel
     * status comes from the group type.
     */
    public static void resizeToMedia(ConversationItem conversationItem,
                                      View thumbnailView,
                                      View imageCaptionTextView,
                                      View durationView) {
        int width = conversationItem.getWidth();
        int height = conversationItem.getHeight();
        boolean isChannel = isChannelType(conversationItem.conversation.groupType);
        resizeForImage(isChannel, thumbnailView, imageCaptionTextView, durationView, width, height);
    }

    /**
     * If either dimension is zero or negative, no layout params change and the views keep their
     * earlier size.
     */
    public static void resizeForImage(boolean isChannel, View thumbnailView, View imageCaptionTextView, View durationView, int width, int height) {
        int maxWidth = (int) ViewUtils.getMaxImageWidth(MyApplication.getContext());
        if (width > 0 && height > 0) {
            Point size = ViewUtils.scaleToFit(maxWidth, width, height);
            applyImageSize(isChannel, thumbnailView, imageCaptionTextView, durationView, size.x, size.y);
        }
    }

    public static void applyImageSize(boolean isChannel,
                                       View thumbnailView,
                                       View imageCaptionTextView,
                                       View durationView,
                                       int width, int height) {
        // Both views must already have layout params. The height is always set on the thumbnail
        // only, and the spacer's height is left alone.
        ViewGroup.LayoutParams thumbnailParams = thumbnailView.getLayoutParams();
        ViewGroup.LayoutParams spacerParams = imageCaptionTextView.getLayoutParams();
        thumbnailParams.height = height;

        // Channel media keeps its own width when the full-width channel setting is on
        if (!isChannel || !AppPrefSetting.getInstance().isChannelFullWidth()) {
            setWidthAll(width, thumbnailParams, spacerParams);
            setGradientSize(durationView, width);
        }
    }

    /**
     * Stops at the first null entry, so any params after a null are not updated.
     */
    private static void setWidthAll(int width, ViewGroup.LayoutParams... layoutParams) {
        for (ViewGroup.LayoutParams param : layoutParams) {
            if (param == null) return;
            param.width = width;
        }
    }

    /**
     * durationView's params must be FrameLayout.LayoutParams or the cast throws. Its height is the
     * fixed gradient dimension and its width matches the image.
     */
    private static void setGradientSize(View durationView, int width) {
        if (durationView == null) return;
        int gradientHeight = (int) MyApplication.getContext()
                .getResources()
                .getDimension(R.dimen.shadow_chat_image_gradient_height);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) durationView.getLayoutParams();
        layoutParams.height = gradientHeight;
        layoutParams.width = width;
    }

    /**
     * A null chat type gives false.
     */
    public static boolean isChannelType(ChatType chatType) {
        return chatType == ChatType.CHANNEL ||
                chatType == ChatType.CHANNEL_DIRECT ||
                chatType == ChatType.CHANNEL_REPLY;
    }

    /**
     * A null button is ignored.
     */
    public static void setButtonIcon(ImageButton button, int iconResId) {
        if (button == null) return;
        button.setImageResource(iconResId);
    }
}
