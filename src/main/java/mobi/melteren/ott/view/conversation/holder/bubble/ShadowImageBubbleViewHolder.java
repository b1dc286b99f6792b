/*
 * Binds an image message drawn in the shadow style. The constructor makes the image view a square
 * of the device image size. It gives the bottom gradient the same width and a height taken from
 * the shadow_chat_image_gradient_height dimension. Each bind runs the inherited binding and lets
 * ImageMessageLoader load the thumbnail into those views. It then sets the status icon and
 * background.
 */
package mobi.melteren.ott.view.conversation.holder.bubble;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.event.base.TransferEventHolder;
import mobi.melteren.ott.view.conversation.bubble.helper.ImageMessageLoader;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;

/**
 * ViewHolder for image messages in shadow style.
 */
public final class ShadowImageBubbleViewHolder extends TransferEventHolder {

    @Override
    public final void bind(ListItem item) {
        // Throws ClassCastException for any ListItem that is not a ConversationItem.
        bindViewModel((ConversationItem) item);
    }

    public ShadowImageBubbleViewHolder(Activity activity,
                                       int conversationType,
                                       LayoutInflater inflater,
                                       ViewGroup parent,
                                       boolean isSender,
                                       ChatCallbacks listener) {
        super(activity, inflater, parent, conversationType, listener, null, isSender);

        ImageView imageView = contentImageView;
        View gradientView = bottomGradientView;
        int size = (int) ViewUtils.getImageSize(MyApplication.getContext());
        // The cast requires the image view's parent to be a FrameLayout; getLayoutParams returns
        // the view's own params object, so the sizes below are edited in place rather than applied
        // with setLayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        params.height = size;
        params.width = size;
        int gradientHeight = (int) MyApplication
                .getContext()
                .getResources()
                .getDimension(R.dimen.shadow_chat_image_gradient_height);
        // Example: with an image size of 600, the gradient becomes 600 wide and as tall as the
        // dimension resource, matching the image's width.
        FrameLayout.LayoutParams gradientParams = (FrameLayout.LayoutParams) gradientView.getLayoutParams();
        gradientParams.height = gradientHeight;
        gradientParams.width = size;
    }

    @Override
    public final void bindViewModel(ConversationItem item) {
        super.bindViewModel(item);

        ImageMessageLoader.loadImageThumbnail(
                item, actionImageView, progressWheel, contentImageView, bottomGradientView, balloonBackgroundView);
        MessageViewHelper.setOutputStatusIcon(statusImageView, item.conversation.eventState);
        applyBubbleBackground(item, balloonBackgroundView);
    }
}
