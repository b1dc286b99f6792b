/*
 * Binds a message bubble, deciding from chat type and edit permission which sender name, avatar,
 * forward header and like and visit counters are shown. bindViewModel runs the parent binding
 * first, then takes one of two paths: an editable path (allowEdit set and not a direct channel
 * chat) driven by the member's role, or a read-only path driven by chat type and forward source.
 * Tapping like animates the icon at once and sends the request 400 ms later, through
 * ReplyCallbacks for channels and MessageActions otherwise.
 */
package mobi.melteren.ott.view.conversation.event.base;

import android.app.Activity;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.callbacks.ReplyCallbacks;
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks;
import mobi.melteren.ott.view.conversation.chatitem.MessageViewHolder;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageStyleHelper;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;
import mobi.melteren.ott.view.conversation.holders.ViewFlags;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.AvatarLoader;
import mobi.melteren.ott.view.tools.ResourceUtils;

public abstract class ConversationMessageViewHolder extends MessageViewHolder {
    /**
     * When true and the chat is not a direct channel, sender details follow the member's role and
     * counters are shown unless the chat is a channel reply.
     */
    protected final boolean allowEdit;

    @Override
    public void bind(ListItem listItem) {
        // The list item must be a ConversationItem, or the cast throws.
        bindViewModel((ConversationItem) listItem);
    }

    public ConversationMessageViewHolder(Activity activity, LayoutInflater inflater, ViewGroup parent, int viewType, ChatCallbacks chatCallbacks, ReplyCallbacks replyCallbacks, boolean allowEdit, VoteCallbacks voteCallbacks) {
        super(activity, inflater, parent, viewType, false, chatCallbacks, voteCallbacks);
        this.allowEdit = allowEdit;
        // Some layouts lack an avatar or like view, so each listener is set only when the view
        // exists.
        if (senderImageView != null) {
            senderImageView.setOnClickListener(this::onRichLinkClick);
        }
        // The array holds one view, so only the like button gets this listener.
        for (View view2 : new View[]{likeImageView}) {
            if (view2 != null) {
                view2.setOnClickListener((view) -> {
                    onLikeClick(replyCallbacks, view);
                });
            }
        }
    }

    @Override
    public void bindViewModel(ConversationItem conversationItem) {
        super.bindViewModel(conversationItem);
        // The forward name decides below whether a forward header is drawn.
        String owner = conversationItem.conversation.forwardName;

        ChatType chatType = conversationItem.conversation.groupType;
        boolean isChannelDirectType = chatType == ChatType.CHANNEL_DIRECT;

        if (allowEdit && !isChannelDirectType) {
            // Admins get the same treatment as owners.
            boolean isOwner = (memberRole == GroupRole.OWNER) || (memberRole == GroupRole.ADMIN);
            // A forwarded, non-sticker message gets the forward header instead of the plain sender
            // name.
            if (hasText(conversationItem.conversation.eventType, conversationItem.conversation.forwardName)) {
                updateSocialCounts(conversationItem);
            } else {
                // Without a forward source, only owners and admins see the sender name.
                if (isOwner) {
                    senderTextView.setText(getSenderName(conversationItem.conversation.directionType, conversationItem.getDisplayName()));
                    MessageViewHelper.setViewsVisibility(View.VISIBLE, new View[]{senderTextView});
                } else {
                    MessageViewHelper.setViewsVisibility(View.GONE, new View[]{senderTextView});
                }
                MessageViewHelper.setViewsVisibility(View.GONE, new View[]{mainNameSenderTextView});
            }
            if (isOwner) {
                updateDownloadState(conversationItem);
                MessageViewHelper.setViewsVisibility(View.VISIBLE, new View[]{senderImageView});
            } else {
                MessageViewHelper.setViewsVisibility(View.GONE, new View[]{senderImageView});
            }
            // Channel replies hide every counter; other chats show likes and visits and bind the
            // like icon.
            if (chatType == ChatType.CHANNEL_REPLY) {
                MessageViewHelper.setViewsVisibility(View.GONE, new View[]{likeCountTextView, this.heartImageView, this.likeImageView, visitCountTextView, this.eyeImageView});
            } else {
                MessageViewHelper.setViewsVisibility(View.VISIBLE, new View[]{likeCountTextView, this.heartImageView, this.likeImageView, visitCountTextView, this.eyeImageView});
                bindLikeButton(conversationItem);
                // setTimeText writes the like count and setDeliveryTimeText writes the visit
                // count.
                setTimeText(conversationItem.conversation.likes);
                setDeliveryTimeText(conversationItem.conversation.visits);
            }
        } else {
            // Read-only path: only GROUP chats count as showing sender details here.
            boolean isNotChannelMessage = isNotChannelMessage(chatType);
            if (hasText(conversationItem.conversation.eventType, owner)) {
                // Direct channel chats leave counter visibility unchanged on this path.
                if (!isChannelDirectType) {
                    ChatType v = conversationItem.conversation.forwardGroupType;
                    // Counters appear only for items forwarded from a CHANNEL; a null forward
                    // group type hides the like views.
                    if (v != null && v.equals(ChatType.CHANNEL)) {
                        setDeliveryTimeText(conversationItem.conversation.visits);
                        setTimeText(conversationItem.conversation.likes);
                        // Only the like views are made visible; the visit count text is set
                        // without changing its visibility.
                        MessageViewHelper.setViewsVisibility(View.VISIBLE, new View[]{this.likeCountTextView, this.heartImageView, this.likeImageView});
                        bindLikeButton(conversationItem);
                    } else {
                        hideLikeViews();
                    }
                }
                updateSocialCounts(conversationItem);
            } else {
                // Group chats show the sender name; other chat types hide both the name and the
                // avatar.
                if (isNotChannelMessage) {
                    MessageViewHelper.setViewsVisibility(View.VISIBLE, new View[]{senderTextView});
                    senderTextView.setText(getSenderName(conversationItem.conversation.directionType, conversationItem.getDisplayName()));
                } else {
                    MessageViewHelper.setViewsVisibility(View.GONE, new View[]{senderTextView});
                    MessageViewHelper.setViewsVisibility(View.GONE, new View[]{senderImageView});
                }
                MessageViewHelper.setViewsVisibility(View.GONE, new View[]{mainNameSenderTextView});
                hideLikeViews();
            }

            // Only group chats load the avatar here.
            if (isNotChannelMessage) {
                updateDownloadState(conversationItem);
            }
        }
        if (this.allowEdit) {
            MessageViewHelper.setViewsVisibility(View.VISIBLE, new View[]{forwardImageView});
        }

    }

    private void onRichLinkClick(View view) {
        // Tapping the avatar opens the profile of the message's peer user.
        ActivityNavigator.openProfile(this.activity, ((ConversationItem) getItem()).conversation.peerUserId, true, null, null);
    }

    /**
     * True only for GROUP; every other chat type, including null, gives false.
     */
    private static boolean isNotChannelMessage(ChatType chatType) {
        return chatType == ChatType.GROUP;
    }

    private void setTimeText(long j) {
        // Layouts without a like counter skip formatting.
        if (this.likeCountTextView == null) {
            return;
        }
        this.likeCountTextView.setText(ViewUtils.formatCount(MyApplication.getAppContext(), (float) j));
    }

    private void setDeliveryTimeText(long j) {
        if (this.visitCountTextView == null) {
            return;
        }
        this.visitCountTextView.setText(ViewUtils.formatCount(MyApplication.getAppContext(), (float) j));
    }

    private void updateDownloadState(ConversationItem conversationItem) {
        // INVISIBLE rather than GONE keeps the avatar's space in the layout while hiding it.
        boolean check = ((ViewFlags) conversationItem.tag).checked;
        if (check) {
            MessageViewHelper.setViewsVisibility(View.INVISIBLE, new View[]{this.senderImageView});
            return;
        }
        MessageViewHelper.setViewsVisibility(View.VISIBLE, new View[]{this.senderImageView});
        // The avatar is drawn from the dialog title, with a color derived from the peer user id.
        AvatarLoader.load(this.senderImageView, conversationItem.getDialogTitle(), ViewUtils.getAvatarColor(this.senderImageView.getContext(), conversationItem.conversation.peerUserId));
    }

    // A forwarded header is shown for non-sticker messages that carry a forward source.
    private static boolean hasText(EventType eventType, String str) {
        // Example: a text message with forward name "News" gives true; the same with a null or
        // empty name, or a sticker with that name, gives false.
        return (str == null || str.isEmpty() || eventType == EventType.STICKER) ? false : true;
    }

    private void updateSocialCounts(ConversationItem conversationItem) {
        // LinkMovementMethod is set so links inside the forward span respond to taps.
        SpannableString createForwardSpan = MessageStyleHelper.createForwardSpan(this.activity, conversationItem, conversationItem.conversation.forwardName);
        this.senderTextView.setText(createForwardSpan, TextView.BufferType.SPANNABLE);
        this.senderTextView.setMovementMethod(LinkMovementMethod.getInstance());
        MessageViewHelper.setViewsVisibility(View.VISIBLE, new View[]{this.senderTextView});
        // The original sender line is added under the forward header only in group chats.
        if (this.mainNameSenderTextView != null && isNotChannelMessage(conversationItem.conversation.groupType)) {
            MessageViewHelper.setViewsVisibility(View.VISIBLE, new View[]{this.mainNameSenderTextView});
            this.mainNameSenderTextView.setText(getSenderName(conversationItem.conversation.directionType, conversationItem.getDisplayName()));
        }
    }

    private void hideLikeViews() {
        // The visit counter and eye icon are left as they are.
        MessageViewHelper.setViewsVisibility(View.GONE, new View[]{this.likeCountTextView, this.likeImageView, this.heartImageView});
    }

    private void bindLikeButton(ConversationItem conversationItem) {
        // Binding never animates, so a recycled row does not replay the like animation.
        updateLikeIcon(this.likeImageView, conversationItem.conversation.myLike, false);
    }

    private void updateLikeIcon(ImageView imageView, boolean liked, boolean animate) {
        if (imageView == null) {
            return;
        }
        // Sequence: rotate for 300 ms, then scale X and Y together from 0.2 to 1 for 300 ms; the
        // icon is swapped when the Y scale starts, about 300 ms in.
        if (animate) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator rotateAnimator = createRotateAnimator(imageView, liked);
            ObjectAnimator scaleAnimator = createScaleAnimator(imageView, "scaleX");
            ObjectAnimator createScaleAnimatorY = createScaleAnimator(imageView, "scaleY");
            createScaleAnimatorY.addListener(new AnimatorListenerAdapter() {
                public final void onAnimationStart(Animator animator) {
                    // Swapping here keeps the old icon during the rotation and shows the new one
                    // as it grows back.
                    imageView.setImageResource(liked ? R.drawable.ic_like_fill_bold : R.drawable.ic_like_stroke_bold);
                    ViewUtils.setImageColor(imageView, liked ? UIThemeManager.getmInstance().getInput_fill_like_image_color() : UIThemeManager.getmInstance().getInput_outline_like_image_color());
                }
            });
            animatorSet.play(rotateAnimator);
            animatorSet.play(scaleAnimator).with(createScaleAnimatorY).after(rotateAnimator);
            animatorSet.start();
            return;
        }
        imageView.setImageResource(liked ? R.drawable.ic_like_fill_bold : R.drawable.ic_like_stroke_bold);
        ViewUtils.setImageColor(imageView, liked ? UIThemeManager.getmInstance().getInput_fill_like_image_color() : UIThemeManager.getmInstance().getInput_outline_like_image_color());
    }

    private static ObjectAnimator createScaleAnimator(ImageView imageView, String str) {
        // OvershootInterpolator makes the icon briefly grow past full size before settling at 1.0.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(imageView, str, new float[]{0.2f, 1.0f});
        ofFloat.setDuration(300L);
        ofFloat.setInterpolator(new OvershootInterpolator());
        return ofFloat;
    }

    private static ObjectAnimator createRotateAnimator(ImageView imageView, boolean z) {
        // A like spins +360 degrees and an unlike -360, so the two directions look different.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(imageView, "rotation", new float[]{0.0f, z ? 360.0f : -360.0f});
        ofFloat.setDuration(300L);
        ofFloat.setInterpolator(new AccelerateInterpolator());
        return ofFloat;
    }

    private static String getSenderName(DirectionType directionType, String str) {
        // Outgoing messages show the localized "you" string instead of the display name.
        return directionType == DirectionType.OUT ? ResourceUtils.getString(R.string.you) : str;
    }

    private void openConversation(ReplyCallbacks replyCallbacks, ConversationItem conversationItem) {
        // Forwarded messages are liked through their source message id; otherwise the message's
        // own id is used.
        String w = conversationItem.conversation.forwardMessageId;
        if (w == null) {
            w = conversationItem.conversation.messageId;
        }
        // Channel likes go through ReplyCallbacks; all other chat types go through MessageActions
        // with the conversation's party.
        if (conversationItem.conversation.groupType.equals(ChatType.CHANNEL)) {
            // The like count is narrowed to int, and the new state is the negation of the current
            // myLike.
            replyCallbacks.likeMessage(w, (int) conversationItem.conversation.likes, !conversationItem.conversation.myLike);
            return;
        }
        MessageActions messageActions = MessageActions.INSTANCE;
        MessageActions.handleLikeMessage(w, (int) conversationItem.conversation.likes, !conversationItem.conversation.myLike, conversationItem.conversation.party, this.activity, false);
    }

    private void onLikeClick(ReplyCallbacks replyCallbacks, View view) {
        ConversationItem conversationItem = (ConversationItem) this.getItem();
        // The icon shows the new state at once, before the model changes.
        updateLikeIcon(this.likeImageView, !conversationItem.conversation.myLike, true);
        // Let the like animation run before the like is sent.
        (new Handler()).postDelayed(() -> {
            this.openConversation(replyCallbacks, conversationItem);
        }, 400);
    }
}
