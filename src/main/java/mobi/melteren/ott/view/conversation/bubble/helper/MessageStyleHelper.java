/*
 * Picks theme colors for bubble text, times, media info, links and like icons, and builds the
 * clickable "forwarded from" label. Colors depend on direction (output or input), event type, chat
 * type and the full-width channel preference. shouldTintWhite is the central rule: image, video
 * and GIF bubbles outside channels, and location bubbles, get white overlays, but only while
 * full-width channels are off. Incoming channel messages take the input outline like color in the
 * like-image and channel text paths. Other cases fall back to the direction's time color from
 * UIThemeManager.
 */
package mobi.melteren.ott.view.conversation.bubble.helper;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.channel2.ChannelInfoJob;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions;
import mobi.melteren.ott.view.conversation.event2.ChatItemModel;
import mobi.melteren.ott.view.conversation.holders.ConversationRowFactory;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class MessageStyleHelper {

    /**
     * Null entries are skipped, so callers can pass views their layout may lack. Each of the rest
     * gets the content and caption text color for the direction.
     */
    public static void setTextColors(boolean isOutput, TextView... views) {
        for (TextView textView : views) {
            if (textView != null) {
                int color = getTextColor(isOutput);
                ViewUtils.setTextColor(textView, color);
            }
        }
    }

    /**
     * textColor is applied as given. Only the link color is looked up by direction, once for all
     * views.
     */
    public static void setTextColorAndTint(boolean isOutput, int textColor, TextView... views) {
        int linkColor = getLinkColor(isOutput);
        for (TextView textView : views) {
            if (textView != null) {
                ViewUtils.setTextColor(textView, textColor);
                ViewUtils.setLinkTextColor(textView, linkColor);
            }
        }
    }

    public static int getTextColor(boolean isOutput) {
        return isOutput
                ? UIThemeManager.getmInstance().getOutput_content_and_caption_message_text_color()
                : UIThemeManager.getmInstance().getInput_content_and_caption_message_text_color();
    }

    public static int getTimeColor(boolean isOutput) {
        return isOutput
                ? UIThemeManager.getmInstance().getOutput_time_and_like_message_color()
                : UIThemeManager.getmInstance().getInput_time_and_like_message_color();
    }

    public static int getMediaInfoColor(boolean isOutput) {
        return isOutput
                ? UIThemeManager.getmInstance().getOutput_duration_and_size_media_color()
                : UIThemeManager.getmInstance().getInput_duration_and_size_media_color();
    }

    public static int getLinkColor(boolean isOutput) {
        return isOutput
                ? UIThemeManager.getmInstance().getOutput_link_message_text_color()
                : UIThemeManager.getmInstance().getInput_link_message_text_color();
    }

    /**
     * Order of checks: an incoming channel message gets the outline like color, then a
     * white-tinted media row gets white, and anything else gets the time color. For example, an
     * outgoing IMAGE in a SINGLE chat with full-width off is white, while an incoming IMAGE in a
     * CHANNEL gets the outline color.
     */
    public static void setLikeImageColors(boolean isOutput, ChatItemModel chatItemModel, ChatType channelType, ImageView... views) {
        for (ImageView imageView : views) {
            if (imageView == null) continue;
            int color;

            if (isChannelNotMine(channelType, isOutput)) {
                color = UIThemeManager.getmInstance().getInput_outline_like_image_color();
            } else if (shouldTintWhite(chatItemModel)) {
                color = Color.WHITE;
            } else {
                color = getTimeColor(isOutput);
            }

            ViewUtils.setImageColor(imageView, color);
        }
    }

    /**
     * isOutput only controls visibility: the views show for output and hide otherwise. The tint
     * itself is chosen from item.isOutgoing().
     */
    public static void setMessageColors(ConversationItem item, TextView textView, ImageView imageView, boolean isOutput, boolean updateVisibility) {
        if (textView != null) {
            if (updateVisibility) {
                textView.setVisibility(isOutput ? View.VISIBLE : View.GONE);
            }
            setTextTint(textView, item);
        }

        if (imageView != null) {
            if (updateVisibility) {
                imageView.setVisibility(isOutput ? View.VISIBLE : View.GONE);
            }
            setImageTint(item, imageView);
        }
    }

    private static void setTextTint(TextView textView, ConversationItem item) {
        boolean isOutput = item.isOutgoing();
        // White needs both shouldTintWhite on the row key and no full-width incoming channel case.
        // Example: outgoing VIDEO in a GROUP chat with full-width off gives white. The same VIDEO
        // in a CHANNEL gives the output time color.
        int color = shouldTintWhite(ConversationRowFactory.createRowKey(item)) &&
                !(AppPrefSetting.getInstance().isChannelFullWidth() && isChannelNotMine(item.conversation.groupType, isOutput))
                ? Color.WHITE
                : getTimeColor(isOutput);
        ViewUtils.setTextColor(textView, color);
    }

    /**
     * The image view is handled before the text view. useChannelLogic picks the channel-aware
     * tints; otherwise only the shouldTintWhite rule decides.
     */
    public static void setMessageColorsWithMode(ConversationItem item, TextView textView, ImageView imageView, boolean isOutput, boolean updateVisibility, boolean useChannelLogic) {
        if (imageView != null) {
            if (updateVisibility) {
                imageView.setVisibility(isOutput ? View.VISIBLE : View.GONE);
            }

            if (useChannelLogic) {
                setImageTint(item, imageView);
            } else {
                // This branch ignores channel status beyond what shouldTintWhite checks itself.
                int color = shouldTintWhite(ConversationRowFactory.createRowKey(item))
                        ? Color.WHITE
                        : getTimeColor(item.isOutgoing());
                ViewUtils.setImageColor(imageView, color);
            }
        }

        if (textView != null) {
            if (updateVisibility) {
                textView.setVisibility(isOutput ? View.VISIBLE : View.GONE);
            }

            if (useChannelLogic) {
                setTextTintForChannel(textView, item);
            } else {
                setTextTint(textView, item);
            }
        }
    }

    private static void setImageTint(ConversationItem item, ImageView imageView) {
        boolean isOutput = item.isOutgoing();
        // Same shape as setTextTint, but the exception uses isChannelMediaMessage, which also
        // depends on the event type.
        int color = shouldTintWhite(ConversationRowFactory.createRowKey(item)) &&
                !(AppPrefSetting.getInstance().isChannelFullWidth() && isChannelMediaMessage(item.conversation.eventType, item.conversation.groupType, isOutput))
                ? Color.WHITE
                : getTimeColor(isOutput);
        ViewUtils.setImageColor(imageView, color);
    }

    private static void setTextTintForChannel(TextView textView, ConversationItem item) {
        boolean isOutput = item.isOutgoing();
        int color;

        // Incoming channel messages get the outline like color whatever their event type. Only
        // other messages fall through to the white or time color choice.
        if (isChannelNotMine(item.conversation.groupType, isOutput)) {
            color = UIThemeManager.getmInstance().getInput_outline_like_image_color();
        } else {
            color = shouldTintWhite(ConversationRowFactory.createRowKey(item))
                    ? Color.WHITE
                    : getTimeColor(isOutput);
        }

        ViewUtils.setTextColor(textView, color);
    }

    /**
     * Returns false for every type while full-width channels are on. eventType must be non-null
     * because it is switched on, and groupType must be non-null for media types because equals is
     * called on it. Example: GIF in CHANNEL_REPLY gives false, LOCATION in CHANNEL gives true,
     * TEXT anywhere gives false.
     */
    public static boolean shouldTintWhite(ChatItemModel model) {
        EventType type = model.eventType;
        if (AppPrefSetting.getInstance().isChannelFullWidth()) return false;

        switch (type) {
            case IMAGE:
            case VIDEO:
            case GIF:
                ChatType chatType = model.groupType;
                if (!chatType.equals(ChatType.CHANNEL)
                        && !chatType.equals(ChatType.CHANNEL_DIRECT)
                        && !chatType.equals(ChatType.CHANNEL_REPLY)) {
                    return true;
                }
                return false;

            case LOCATION:
                return true;
        }
        return false;
    }

    /**
     * True only for input messages whose chat type is CHANNEL, CHANNEL_DIRECT or CHANNEL_REPLY.
     */
    private static boolean isChannelNotMine(ChatType chatType, boolean isOutput) {
        return MessageViewHelper.isChannelType(chatType) && !isOutput;
    }

    /**
     * True for input channel messages of the listed event types. Other types, or any output
     * message, give false.
     */
    private static boolean isChannelMediaMessage(EventType eventType, ChatType channelType, boolean isOutput) {
        return !isOutput && MessageViewHelper.isChannelType(channelType) &&
                (eventType == EventType.LOCATION || eventType == EventType.TEXT ||
                        eventType == EventType.AUDIO || eventType == EventType.FILE ||
                        eventType == EventType.PUSH_TO_TALK || eventType == EventType.GIF ||
                        eventType == EventType.VOTE || eventType == EventType.IMAGE ||
                        eventType == EventType.VIDEO);
    }

    /**
     * The span covers the last senderName.length() characters of the formatted text, so the
     * forward_from format must end with the name placeholder. Otherwise the span lands on the
     * wrong characters.
     */
    public static SpannableString createForwardSpan(Activity activity, ConversationItem conversationItem, String senderName) {
        // forwardUserId is the id that gets opened. forwardGroupType decides how it is opened.
        String senderId = conversationItem.conversation.forwardUserId;
        ChatType type = conversationItem.conversation.forwardGroupType;
        String fullText = String.format(ResourceUtils.getString(R.string.forward_from), senderName);
        SpannableString spannableString = new SpannableString(fullText);

        // Tapping the sender name opens the chat, channel or bot the message was forwarded from
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The switch needs a non-null type. The chat-like types open a conversation
                // through a new thread that posts back to the UI thread. CHANNEL queues a
                // ChannelInfoJob that carries the forwarded message id. BOT opens directly on the
                // UI thread. Any other type does nothing.
                switch (type) {
                    case SINGLE:
                    case GROUP:
                    case CHANNEL_DIRECT:
                    case CHANNEL_REPLY:
                        new Thread(() -> openChatFromThread(activity, senderId)).start();
                        break;
                    case CHANNEL:
                        ChannelInfoJob channelInfoJob = new ChannelInfoJob(senderId, false, true, conversationItem.conversation.forwardMessageId);
                        MyApplication.getInstance().addJob(channelInfoJob);
                        break;
                    case BOT:
                        activity.runOnUiThread(() -> openBot(activity, senderId));
                        break;
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling. Only the underline is then removed.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            private void openChatFromThread(Activity activity, String senderId) {
                activity.runOnUiThread(() -> openChat(activity, senderId));
            }

            private void openChat(Activity activity, String senderId) {
                // The conversation opens with the forwarded group type, so a CHANNEL_REPLY source
                // opens as CHANNEL_REPLY.
                ActivityNavigator.openConversation(activity, type, senderId, null);
            }


            // The BOT branch passes senderId into this senderName parameter. It opens that id as a
            // BOT conversation.
            private void openBot(Activity activity, String senderName) {

                ActivityNavigator.openConversation(
                        activity,
                        ChatType.BOT,
                        senderName,
                        null
                );
            }
        };

        // Example: formatted text of length 20 and a name of length 5 give start 15 and end 20, so
        // the span covers the trailing name. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge out of the span.
        int start = fullText.length() - senderName.length(), end = start + (senderName.length());
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
