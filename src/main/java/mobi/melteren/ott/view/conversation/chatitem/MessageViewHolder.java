/*
 * Binds one chat message into a conversation list row and turns taps on its parts into actions.
 * The constructor looks up the row's subviews once, wires their click handlers and applies theme
 * colors that depend only on message direction; many lookups are null-checked because a given
 * layout may lack those views. Each bind goes through bindViewModel, which fills the time, the
 * rich-link preview, the edit marker and the quoted-reply block. Click handlers read the current
 * item through getItem() and then call back into ChatCallbacks or VoteCallbacks, open
 * MessageActions dialogs, or queue TransmitJob and ForwardToCloudJob work on the application job
 * manager. Subclasses call applyBubbleBackground or applyBubbleColor to tint the bubble and
 * refresh counts, and createProgressListener to receive transfer updates, which are posted to the
 * UI thread and drawn only when their id matches the bound item.
 */
package mobi.melteren.ott.view.conversation.chatitem;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.Normalizer;

import mobi.melteren.componentsutils.FileUtils;
import mobi.melteren.componentsutils.useragent.NetworkUtils;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.PollData2;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.PollUtils;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.analytics.events.AnalyticsLogger;
import mobi.melteren.ott.logic.jobs.forward.messages.ForwardToCloudJob;
import mobi.melteren.ott.logic.jobs.transmit.TransmitJob;
import mobi.melteren.ott.logic.jobs.transmit.TransmitListener;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationSummary;
import mobi.melteren.ott.provider.enums.AudioState;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.view.components.ProgressWheel;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions;
import mobi.melteren.ott.view.conversation.event.ConversationItemViewHolder;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageActionHelper;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageStyleHelper;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;
import mobi.melteren.ott.view.conversation.bubble.helper.VideoMessageBinder;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks;
import mobi.melteren.ott.view.conversation.holders.ConversationEventCache;
import mobi.melteren.ott.view.conversation.holders.EventCache;
import mobi.melteren.ott.view.conversation.holders.StringPair;
import mobi.melteren.ott.view.conversation.event2.ChatItemModel;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.EmojiconTextView;
import mobi.melteren.ott.view.conversation.typing.AVLoadingIndicatorView;
import mobi.melteren.ott.view.conversation.videoplayerinrecyclerview.giraffeplayer2.VideoView;
import mobi.melteren.ott.view.main.ChatTypeFormatter;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.ImagePathUtils;
import mobi.melteren.ott.view.tools.LinkedTextBuilder;
import mobi.melteren.ott.view.tools.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rm.com.audiowave.AudioWaveView;
import rm.com.audiowave.b_2;

/**
 * Abstract base for message rows: the caller passes the layout resource, direction is fixed per
 * holder by outgoing, and subclasses call the protected helpers from their own binding.
 */
public abstract class MessageViewHolder extends ConversationItemViewHolder {
    /**
     * Read once from the listener in the constructor; bindViewModel uses it to hide the reply
     * sender name for plain members, visitors and non-members in channels.
     */
    protected final GroupRole memberRole;
    /**
     * Fixed for the holder's lifetime; chooses between output and input theme colors everywhere,
     * and only outgoing rows get the status tick tinted.
     */
    private boolean outgoing;
    /**
     * Read once in the constructor; each bind shows or hides the channel reply button from this
     * stored value.
     */
    private boolean replyEnabled;
    public VideoView videoView;
    public ImageButton actionImageView;
    public Activity activity;
    protected ImageButton actionImageOption;
    protected ProgressWheel progressWheel;
    protected ImageView likeImageView;
    protected ImageView forwardImageView;
    protected TextView contentTextView;
    protected TextView videoLengthTextView;
    protected TextView videoSizeTextView;
    protected ImageView statusImageView;
    protected ImageView downloadChatFileImageView;
    protected TextView fileNameTextView;
    protected TextView fileSizeTextView;
    protected View balloonBackgroundView;
    protected RoundAvatarImageView senderImageView;
    protected TextView senderTextView;
    protected View bottomGradientView;
    protected TextView progressTextView;
    protected EmojiconTextView captionTextView;
    protected TextView likeCountTextView;
    protected ImageView heartImageView;
    protected TextView visitCountTextView;
    protected ImageView eyeImageView;
    protected TextView mainNameSenderTextView;
    protected AudioWaveView waveView;
    protected RelativeLayout compressingRibbonLayout;
    protected ImageView contentImageView;
    protected LinearLayout sizeTimeLayout;
    protected Button submitButton;
    protected Button viewResultsButton;
    protected Button paymentButton;
    protected AVLoadingIndicatorView waitingDownloadView;
    private ChatCallbacks listener;
    private LinearLayout replyLayout;
    private ViewStub replyViewStub;
    private TextView replyTopTextView;
    private TextView replyBottomTextView;
    private ImageView replyDeletedImageView;
    private ImageView replyImageView;
    private TextView timeTextView;
    private View timeStickerBackgroundView;
    private TextView dateTextView;
    private ImageView saveToCloudImageView;
    private ImageView channelReplyImageView;
    private ViewStub richLinkViewStub;
    private FrameLayout richLinkFrame;
    private ImageView richLinkImageView;
    private TextView richLinkTitleView;
    private TextView richLinkDescriptionView;
    private TextView richLinkTextView;
    private View richLinkLeftLine;
    private View replyLeftLine;
    private View topRootLayout;
    private ImageView editImageView;

    /**
     * Set from the link preview JSON on each rich-link bind and read later by onRichLinkClick, so
     * a tap passes the values of the item bound last.
     */
    private String siteName;

    /**
     * Reset to "" with siteName before parsing, so an item whose JSON lacks "title" does not keep
     * the previous item's title.
     */
    private String linkTitle;

    /**
     * The list item must be a ConversationItem; any other ListItem fails the cast with a
     * ClassCastException.
     */
    @Override
    public void bind(ListItem listItem) {
        bindViewModel((ConversationItem) listItem);
    }

    /**
     * Builds the holder for one layout and direction: listener values are captured first, then
     * views are looked up, click handlers attached, and finally the direction-dependent theme
     * colors are applied once, since they do not change between binds.
     */
    public MessageViewHolder(Activity activity, LayoutInflater inflater, ViewGroup parent, int layout, boolean outgoing, ChatCallbacks listener, VoteCallbacks voteCallbacks) {
        super(inflater, parent, layout);
        this.outgoing = outgoing;
        this.activity = activity;
        this.listener = listener;
        replyEnabled = listener.isChannelReplyEnabled();
        memberRole = listener.getMemberRole();


        timeTextView = itemView.findViewById(R.id.time_textView);
        replyViewStub = itemView.findViewById(R.id.reply_viewStub);
        // The reply stub is inflated here for every holder, so the reply views always exist and
        // bind only toggles visibility; a ViewStub can be inflated only once, so this step must
        // not move into bind.
        replyViewStub.inflate();
        // The inflated reply root is found by its tag rather than an id; replyLayout is used later
        // without a null check, so the reply layout must carry this tag.
        replyLayout = itemView.findViewWithTag("root_reply_layout_item");
        replyLeftLine = itemView.findViewById(R.id.left_line_vertical_view);
        replyTopTextView = itemView.findViewById(R.id.reply_top_textView);
        videoView = itemView.findViewById(R.id.video_view);
        replyBottomTextView = itemView.findViewById(R.id.reply_bottom_textView);
        replyImageView = itemView.findViewById(R.id.reply_imageView);
        replyDeletedImageView = itemView.findViewById(R.id.reply_deleted_imageView);
        actionImageOption = itemView.findViewById(R.id.action_image_option);
        forwardImageView = itemView.findViewById(R.id.forward_imageView);
        saveToCloudImageView = itemView.findViewById(R.id.save_to_my_cloud_imageView);
        channelReplyImageView = itemView.findViewById(R.id.channel_bottom_reply_imageView);
        progressWheel = itemView.findViewById(R.id.progress_wheel);
        topRootLayout = itemView.findViewById(R.id.top_root_chat_item_layout);
        likeImageView = itemView.findViewById(R.id.like_imageView);
        balloonBackgroundView = itemView.findViewById(R.id.layout_balloon_chat_background);
        senderImageView = itemView.findViewById(R.id.sender_imageView);
        actionImageView = itemView.findViewById(R.id.action_imageView);
        waitingDownloadView = itemView.findViewById(R.id.waiting_download_view);
        contentTextView = itemView.findViewById(R.id.content_textView);
        captionTextView = itemView.findViewById(R.id.caption_textView);
        videoLengthTextView = itemView.findViewById(R.id.video_length_textView);
        videoSizeTextView = itemView.findViewById(R.id.video_size_textView);
        senderTextView = itemView.findViewById(R.id.sender_textView);
        mainNameSenderTextView = itemView.findViewById(R.id.main_name_sender_textView);
        submitButton = itemView.findViewById(R.id.submit_button);
        viewResultsButton = itemView.findViewById(R.id.view_results_button);
        paymentButton = itemView.findViewById(R.id.payment_button);
        statusImageView = itemView.findViewById(R.id.status_imageView);
        likeCountTextView = itemView.findViewById(R.id.like_count_textView);
        heartImageView = itemView.findViewById(R.id.heart_imageView);
        visitCountTextView = itemView.findViewById(R.id.visit_count_textView);
        eyeImageView = itemView.findViewById(R.id.eye_imageView);
        downloadChatFileImageView = itemView.findViewById(R.id.actionDownloadChatFile);
        fileNameTextView = itemView.findViewById(R.id.file_name_textView);
        fileSizeTextView = itemView.findViewById(R.id.file_size_textView);
        dateTextView = itemView.findViewById(R.id.date_textView);
        timeStickerBackgroundView = itemView.findViewById(R.id.root_bg_time_sticker);
        contentImageView = itemView.findViewById(R.id.content_imageView);
        bottomGradientView = itemView.findViewById(R.id.bottom_gradient_view);
        progressTextView = itemView.findViewById(R.id.progress_text_action_view);
        richLinkViewStub = itemView.findViewById(R.id.rich_link_viewStub);
        editImageView = itemView.findViewById(R.id.edit_imageView);
        waveView = itemView.findViewById(R.id.wave);
        LinearLayout rootSaveToCloud = itemView.findViewById(R.id.root_save_to_my_cloud);
        sizeTimeLayout = itemView.findViewById(R.id.size_time_linear_layout);
        compressingRibbonLayout = itemView.findViewById(R.id.compressing_ribbon_layout);

        // Taps on text go through onTextClick, which ignores the tap while the user has a text
        // selection.
        if (captionTextView != null) {
            captionTextView.setOnClickListener(v -> onTextClick(captionTextView, v));
        }

        if (contentTextView != null) {
            contentTextView.setOnClickListener(v -> onTextClick(contentTextView, v));
        }
        if (contentImageView != null) {
            contentImageView.setOnClickListener(v -> onImageClick(v));
        }

        if (downloadChatFileImageView != null) {
            downloadChatFileImageView.setOnClickListener(v -> onFileClick(activity, v));
        }

        // The wave view reports seek progress through the b_2 callback's a method.
        if (waveView != null) {
            waveView.setOnProgressListener(new b_2() {
                @Override
                public final void a(float progress, final boolean fromUser) {
                    // Progress changes made by code (for example during playback) are ignored;
                    // only user drags seek.
                    if (!fromUser) {
                        return;
                    }
                    // The float progress is truncated toward zero, so 42.7 seeks to 42.
                    voteCallbacks.seekTo((int) progress);
                }
            });
        }

        if (actionImageView != null) {
            actionImageView.setOnClickListener(v -> onPlayClick(voteCallbacks, v));
        }

        if (actionImageOption != null) {
            actionImageOption.setOnClickListener(v -> onPrimaryClick(v));
        }

        // The whole row is clickable as well; onItemClick applies the same channel check as text
        // taps.
        itemView.setOnClickListener(v -> onItemClick(v));

        if (forwardImageView != null) {
            forwardImageView.setOnClickListener(v -> onForwardClick(v));
        }

        if (channelReplyImageView != null) {
            channelReplyImageView.setOnClickListener(v -> onChannelReplyClick(v));
        }

        if (saveToCloudImageView != null) {
            saveToCloudImageView.setOnClickListener(v -> onSaveToCloudClick(v));
        }

        // Both the save icon and its container forward this single message to the user's own cloud
        // through the same handler.
        if (rootSaveToCloud != null) {
            rootSaveToCloud.setOnClickListener(v -> onSaveToCloudClick(v));
        }

        // When the layout has a rich-link stub it is inflated now so bind only fills and shows it.
        if (richLinkViewStub != null) {
            richLinkViewStub.inflate();
            richLinkTitleView = itemView.findViewById(R.id.textView1);
            richLinkLeftLine = itemView.findViewById(R.id.rich_link_left_line);
            richLinkFrame = itemView.findViewById(R.id.frameLayout);
            richLinkTextView = itemView.findViewById(R.id.textView2);
            richLinkDescriptionView = itemView.findViewById(R.id.textView3);
            richLinkImageView = itemView.findViewById(R.id.rich_link_imageView);
            // These two lookups are repeated after inflation, so the fields now point at whatever
            // views with these ids findViewById returns at this point, and the action button's
            // click goes to onDownloadClick, replacing the earlier onPlayClick handler when it is
            // the same view.
            actionImageView = itemView.findViewById(R.id.action_imageView);
            progressWheel = itemView.findViewById(R.id.progress_wheel);
            if (actionImageView != null) {
                actionImageView.setOnClickListener(this::onDownloadClick);
            }
            // Used without a null check, so any layout with a rich-link stub must provide
            // rich_link_imageView.
            richLinkImageView.setOnClickListener(this::onRichLinkClick);
        }
        MessageStyleHelper.setTextColors(outgoing, new TextView[]{});
        MessageStyleHelper.setTextColorAndTint(outgoing, MessageStyleHelper.getTimeColor(outgoing), new TextView[]{});
        MessageStyleHelper.setTextColorAndTint(outgoing, MessageStyleHelper.getTextColor(outgoing), new TextView[]{});

        // Video length and size labels share one media-info color, and the length label's drawable
        // is tinted too.
        final int mediaInfoColor = MessageStyleHelper.getMediaInfoColor(outgoing);
        if (videoLengthTextView != null) {
            ViewUtils.setTextColor(videoLengthTextView, mediaInfoColor);
            ViewUtils.setDrawableColor(videoLengthTextView, mediaInfoColor);
        }
        if (videoSizeTextView != null) {
            ViewUtils.setTextColor(videoSizeTextView, mediaInfoColor);
        }

        // Null entries are skipped in the loop, so a layout may have any subset of these three
        // buttons.
        final Button[] buttons = {paymentButton, submitButton, viewResultsButton};

        final boolean isOutgoing = outgoing;
        // Outgoing bubbles use the theme's output button colors, incoming ones the input colors.
        final int buttonColor = isOutgoing ? UIThemeManager.getmInstance().getOutput_button_color() : UIThemeManager.getmInstance().getInput_button_color();
        final int buttonTextColor = isOutgoing ? UIThemeManager.getmInstance().getOutput_button_text_color() : UIThemeManager.getmInstance().getInput_button_text_color();
        for (final Button button : buttons) {
            if (button != null) {
                ViewUtils.setBackgroundTint(button, buttonColor);
                ViewUtils.setTextColor(button, buttonTextColor);
            }
        }
        if (editImageView != null) {
            ViewUtils.setImageColor(editImageView, MessageStyleHelper.getTimeColor(outgoing));
        }
        if (downloadChatFileImageView != null) {
            ViewUtils.setImageColor(downloadChatFileImageView, MessageStyleHelper.getMediaInfoColor(outgoing));
        }
        if (dateTextView != null) {
            ViewUtils.setDrawableColor(dateTextView.getBackground(), UIThemeManager.getmInstance().getDate_bubble_background_color());
            ViewUtils.setTextColor(dateTextView, UIThemeManager.getmInstance().getDate_bubble_text_color());
        }
        if (progressWheel != null) {
            progressWheel.setBarColorInConversation(UIThemeManager.getmInstance().getProgress_bar_color());
        }
        // The floating like background is tinted only outside the channel app.
        if (likeImageView != null && !AppPrefSetting.getInstance().isChannelApp()) {
            ViewUtils.setDrawableColor(likeImageView.getBackground(), UIThemeManager.getmInstance().getBackground_floating_forward_button_color());
        }
        // The small background behind a sticker's time and like uses the direction-specific
        // sticker color.
        if (timeStickerBackgroundView != null) {
            ViewUtils.setDrawableColor(timeStickerBackgroundView.getBackground(),
                    outgoing ? UIThemeManager.getmInstance().getOutput_background_sticker_like_and_time_color()
                            : UIThemeManager.getmInstance().getInput_background_sticker_like_and_time_color());
        }

        final int outputReplyBackgroundColor = UIThemeManager.getmInstance().getOutput_reply_background_color();
        final int inputReplyBackgroundColor = UIThemeManager.getmInstance().getInput_reply_background_color();
        final int outputReplyTextColor = UIThemeManager.getmInstance().getOutput_reply_text_color();
        final int inputReplyTextColor = UIThemeManager.getmInstance().getInput_reply_text_color();
        // -1 means the theme defines no reply color, so the bubble color is used instead
        int replyBackgroundColor;
        if (outgoing) {
            replyBackgroundColor = outputReplyBackgroundColor == -1
                    ? UIThemeManager.getmInstance().getOutput_bubble_background_color() : outputReplyBackgroundColor;
        } else {
            replyBackgroundColor = inputReplyBackgroundColor == -1
                    ? UIThemeManager.getmInstance().getInput_bubble_background_color() : inputReplyBackgroundColor;
        }
        // replyLayout is not null-checked here; it comes from the stub inflated above.
        ViewUtils.setBackgroundTint(replyLayout, replyBackgroundColor);
        int replyTextColor;
        // The theme's reply text colors are used only when both directions define one; if either
        // is -1 the reply keeps the normal message text color.
        if (outputReplyTextColor != -1 && inputReplyTextColor != -1) {
            replyTextColor = outgoing ? outputReplyTextColor : inputReplyTextColor;
            ViewUtils.setTextColor(replyTextColor, new TextView[]{replyTopTextView, replyBottomTextView});
        } else {
            MessageStyleHelper.setTextColors(outgoing, new TextView[]{});
            replyTextColor = MessageStyleHelper.getTextColor(outgoing);
        }
        // The deleted-reply icon is tinted to match the reply text so both read as one block.
        ViewUtils.setImageColor(replyDeletedImageView, replyTextColor);
        // The reply's left bar uses the outgoing link color on outgoing bubbles and the accent
        // color on incoming ones.
        ViewUtils.setBackgroundColor(replyLeftLine, outgoing ? UIThemeManager.getmInstance().getOutput_link_message_text_color()
                : UIThemeManager.getmInstance().getAccent_color());
    }

    /**
     * Handle clicks on text view (caption or content)
     */
    private void onTextClick(TextView textView, View view) {
        // getSelectionStart and getSelectionEnd are both -1 only when no text is selected, so a
        // tap that ends a selection does not also open the message.
        if (textView.getSelectionStart() == -1 && textView.getSelectionEnd() == -1) {
            // In the channel app, taps on channel messages do nothing; elsewhere they reach
            // onMessageClick.
            if (isNotChannelMessage(getItem().conversation.groupType)) {
                listener.onMessageClick(getItem());
            }
        }
    }

    /**
     * Handle image click - open preview or share
     */
    private void onImageClick(View view) {
        final Activity activity = this.activity;
        final ConversationItem viewModel = getItem();
        final ImageButton actionImageView = this.actionImageView;
        // The reaction depends on the message type; types not listed below ignore image taps.
        switch (viewModel.conversation.eventType) {
            case GIF:
                // Both outgoing branches and the incoming branch make the same call, so a GIF
                // opens on tap once its download has finished, whatever its direction or remote
                // URL.
                if (viewModel.getDownloadState() == DownloadState.FINISHED) {
                    if (viewModel.isOutgoing()) {
                        boolean hasText = viewModel.getRemoteUrl() != null && !viewModel.getRemoteUrl().isEmpty();

                        if (!hasText) {
                            MessageActionHelper.openMessage(activity, viewModel);
                        } else if (viewModel.getDownloadState() == DownloadState.FINISHED) {
                            MessageActionHelper.openMessage(activity, viewModel);
                        }
                    } else {
                        if (viewModel.getDownloadState() == DownloadState.FINISHED) {
                            MessageActionHelper.openMessage(activity, viewModel);
                        }
                    }
                }
                break;
            case LOCATION:
                // A visible action button means a download or action is pending, so the map opens
                // only when that button is hidden.
                if (!actionImageView.isShown()) {
                    final StringPair pair = viewModel.getLocation();
                    //open map
                    MessageActions.showLocationShare(activity, pair.first, pair.second);
                }
                break;
            case VIDEO:
                // Incoming videos open only after download; an outgoing video with no remote URL
                // yet opens at once, and one with a remote URL opens only once finished.
                if (!viewModel.isOutgoing()) {
                    // open the video once it has been downloaded
                    if (viewModel.getDownloadState() == DownloadState.FINISHED) {
                        VideoMessageBinder.openVideoPreview(activity, viewModel);
                    }
                } else {
                    boolean hasText = viewModel.getRemoteUrl() != null && !viewModel.getRemoteUrl().isEmpty();
                    if (!hasText) {
                        VideoMessageBinder.openVideoPreview(activity, viewModel);
                    } else if (viewModel.getDownloadState() == DownloadState.FINISHED) {
                        VideoMessageBinder.openVideoPreview(activity, viewModel);
                    }
                }
                break;
            case IMAGE:
                // The outer check already requires FINISHED, so every branch inside shares the
                // file; the inner re-check of the state always holds.
                if (viewModel.getDownloadState() == DownloadState.FINISHED) {
                    if (!viewModel.isOutgoing()) {
                        MessageActions.shareFile(activity, viewModel, viewModel.conversation.groupType);
                    } else {
                        boolean hasText = viewModel.getRemoteUrl() != null && !viewModel.getRemoteUrl().isEmpty();
                        if (!hasText) {
                            MessageActions.shareFile(activity, viewModel, viewModel.conversation.groupType);
                        } else if (viewModel.getDownloadState() == DownloadState.FINISHED) {
                            MessageActions.shareFile(activity, viewModel, viewModel.conversation.groupType);
                        }
                    }
                }
                break;

            default:
                break;

        }
    }

    /**
     * Handle file click - show dialogs
     */
    private void onFileClick(Activity activity, View view) {
        ConversationItem viewModel = getItem();
        // The file icon opens a dialog chosen by type; other types ignore the tap.
        switch (viewModel.conversation.eventType) {
            case VIDEO:
                MessageActions.showVideoDialog(activity, viewModel.getFilePath());
                break;
            case FILE:
            case AUDIO:
                // FILE and AUDIO pass the item's getUnreadCount() value to the dialog, while VIDEO
                // passes its file path.
                MessageActions.showFileDialog(activity, viewModel.getUnreadCount());
                break;
            default:
                break;
        }
    }

    /**
     * Handle action button click: start or stop the transfer, or open the content
     */
    private void onPlayClick(VoteCallbacks voteCallbacks, View view) {
        final Activity activity = this.activity;
        final ConversationItem viewModel = getItem();
        final ImageButton actionImageView = this.actionImageView;
        final VideoView videoView = this.videoView;
        final LinearLayout sizeTimeLayout = this.sizeTimeLayout;
        final RelativeLayout compressingRibbonLayout = this.compressingRibbonLayout;

        final boolean isOutgoing = viewModel.isOutgoing();
        final boolean isIncoming = !isOutgoing;
        final String messageId = viewModel.conversation.messageId;
        final boolean hasText = viewModel.getRemoteUrl() != null && !viewModel.getRemoteUrl().isEmpty();
        final DownloadState downloadState = viewModel.getDownloadState();
        // Switching on a null enum would throw NullPointerException, so an item without a download
        // state ignores the tap.
        if (downloadState == null) return;

        // The action button's meaning follows the transfer state: start a transfer, stop a running
        // one, retry compression, or open the finished content.
        switch (downloadState) {
            case NOT_STARTED:
                // NOT_STARTED has no break, so after logging a manual download for incoming items
                // it takes the same path as DELETED, CANCEL and ERROR.
                if (isIncoming) AnalyticsLogger.logManualDownload();
            case DELETED:
            case CANCEL:
            case ERROR:
                // When MessageActions.canRecordAudio() is true an options dialog is shown instead
                // of starting a transfer.
                if (MessageActions.canRecordAudio()) {
                    MessageActions.showOptionsDialog(activity);
                } else if (isIncoming || hasText) {
                    MyApplication.getJobManager().addJobInBackground(new TransmitJob(viewModel.getUnreadCount(), true));
                } else {
                    MyApplication.getJobManager().addJobInBackground(new TransmitJob(viewModel.getUnreadCount(), true, true, null));
                }
                break;

            case TRANSMITTING:
                // A tap while transmitting hands the message id to enqueueTransmit;
                // updateDownloadState shows the stop icon in this state.
                MessageActions.enqueueTransmit(messageId);
                break;

            case COMPRESSING_ERROR:
                // Only videos can be compressed
                if (viewModel.conversation.eventType == EventType.VIDEO) {
                    VideoMessageBinder.startCompression(viewModel, sizeTimeLayout, compressingRibbonLayout);
                }
                break;

            case FINISHED:
                switch (viewModel.conversation.eventType) {
                    case GIF:
                    case VIDEO:
                        // A GIF never counts as shareable, so it always goes to onVideoClick; a
                        // video is shared with its caption only when its priority is non-zero.
                        final boolean canBeShared = viewModel.getPriority() != 0 && viewModel.conversation.eventType != EventType.GIF;
                        if (canBeShared) {
                            MessageActions.shareFileWithCaption(activity, viewModel);
                        } else {
                            VideoMessageBinder.onVideoClick(activity, viewModel, actionImageView, videoView);
                        }
                        break;
                    case FILE:
                    case AUDIO:
                        // A FILE whose MIME type is audio/mpeg is played like AUDIO; for example a
                        // FILE item whose path ends in .mp3 goes to playMusic, while a .pdf goes
                        // through the open-file path.
                        boolean isMp3 = FileUtils.getMimeType(viewModel.getFilePath()).equals("audio/mpeg");
                        if (viewModel.conversation.eventType == EventType.FILE && !isMp3) {
                            String fileKey = viewModel.getFileName();
                            String filePath = viewModel.getFilePath();
                            final ConversationEventCache chatUtils = ConversationEventCache.getInstance();
                            // When the shared ConversationEventCache holds any event, the tap
                            // returns without opening anything.
                            if (!chatUtils.events.isEmpty()) {
                                return;
                            }
                            final File file = new File(Uri.parse(filePath).getPath());
                            if (!file.exists()) {
                                MessageActions.notifyFileMissing(activity, viewModel.getUnreadCount());
                                return;
                            }
                            String extension = FileUtils.getExtension(fileKey);
                            // The extension is compared without case, so "STHEME" also opens the
                            // theme dialog; stheme and stheme2 differ only in the number passed
                            // (100 versus 110).
                            if ("stheme".equalsIgnoreCase(extension)) {
                                MessageActions.showThemeDialog(activity, filePath, fileKey, 100);
                            } else if ("stheme2".equalsIgnoreCase(extension)) {
                                MessageActions.showThemeDialog(activity, filePath, fileKey, 110);
                            } else {
                                ActivityNavigator.openFile(activity, filePath);
                            }
                        } else {
                            // Reached by AUDIO items and by FILE items with the audio/mpeg type.
                            MessageActions.playMusic(activity, viewModel);
                        }
                        break;

                    case PUSH_TO_TALK:
                        // The push-to-talk button toggles: a playing item stops, any other state
                        // starts playback through VoteCallbacks.
                        if (viewModel.getAudioState() == AudioState.PLAYING) {
                            voteCallbacks.stopPlayback();
                        } else {
                            voteCallbacks.startPlayback(viewModel);
                        }
                        break;

                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Handle download click
     */
    private void onDownloadClick(View view) {
        // Used by the rich-link action button: a finished item ignores the tap, any other state
        // queues a TransmitJob keyed by getUnreadCount().
        final ConversationItem viewModel = getItem();
        if (viewModel.getDownloadState() == DownloadState.FINISHED) {
            return;
        }
        TransmitJob job = new TransmitJob(viewModel.getUnreadCount(), true);
        MyApplication.getJobManager().addJobInBackground(job);
    }

    protected void bindViewModel(ConversationItem model) {
        // The base conversation binding runs first, even for a null model, and the channel reply
        // button is updated before the null check, so a null model still gets that visibility.
        bindConversation(model);

        if (channelReplyImageView != null) {
            channelReplyImageView.setVisibility(replyEnabled ? View.VISIBLE : View.GONE);
        }
        if (model == null) {
            return;
        }

        final String timeText = model.getFormattedTime();
        timeTextView.setText(timeText);
        final String richLinkJson = model.conversation.linkPreview;
        // A preview is shown only when the layout has the stub and the JSON is non-empty and not
        // the literal "not_available"; otherwise the stub is hidden.
        if (richLinkViewStub != null && richLinkJson != null && !richLinkJson.isEmpty() && !richLinkJson.equals("not_available")) {
            // The preview width is half the screen width; for a 1080 px screen that is 540 px.
            final int maxSize = (int) ViewUtils.getScreenWidth(MyApplication.getAppContext()) / 2;
            // h holds the model's width and w its height, so imageSize is maxSize * height /
            // width: with maxSize 540, width 800 and height 400 it is 540 * 0.5 = 270; if either
            // value is zero or negative it falls back to 540.
            final float h = model.getWidth();
            final float w = model.getHeight();
            final int imageSize = w > 0 && h > 0 ? (int) (maxSize * (w / h)) : maxSize;  // Height that keeps the image aspect ratio, square when it is unknown
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) (richLinkImageView).getLayoutParams();
            frameParams.width = maxSize;
            frameParams.height = imageSize;
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) (richLinkFrame).getLayoutParams();
            linearParams.width = maxSize;
            linearParams.height = imageSize;
            // Defaults are set before parsing so missing keys leave empty strings, which
            // setTextOrHide turns into hidden views.
            siteName = "";
            linkTitle = "";
            String description = "";
            try {
                // getString throws JSONException on any missing key, so if "title" is absent,
                // description stays empty and the image step is skipped, but siteName remains set.
                JSONObject jsonObject = new JSONObject(richLinkJson);
                siteName = jsonObject.getString("site_name");
                linkTitle = jsonObject.getString("title");
                description = jsonObject.getString("description");
                if (richLinkImageView != null) {
                    String currentPath = model.getFilePath();
                    String currentUrl = model.getFileUrl();
                    Uri imageUri = null;
                    // A finished download's local path is preferred, then a finished upload's URL;
                    // with neither, Glide gets a null URI and shows only its placeholder.
                    if (model.getDownloadState() == DownloadState.FINISHED && currentPath != null) {
                        imageUri = Uri.parse(currentPath);
                    } else if (model.getUploadState() == DownloadState.FINISHED && currentUrl != null) {
                        imageUri = Uri.parse(currentUrl);
                    }
                    if (w > 0 && h > 0) {
                        // An image whose stored dimensions are both under 50 px hides the preview
                        // image, progress wheel and action button; an image with unknown size is
                        // still loaded.
                        if (w < 50 && h < 50) {
                            setRichLinkVisibility(View.GONE);
                        } else {
                            loadLinkImage(model, maxSize, imageUri);
                        }
                    } else {
                        loadLinkImage(model, maxSize, imageUri);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Site name goes to the title view and the link title to the middle text view; the
            // theme is applied between the two setTextOrHide calls.
            setTextOrHide(richLinkTitleView, siteName);
            ViewUtils.applyTextTheme(new TextView[]{richLinkTextView, richLinkTitleView});
            setTextOrHide(richLinkTextView, linkTitle);
            setTextOrHide(richLinkDescriptionView, description);
            // The stub is passed to showViews even though it was inflated in the constructor.
            MessageViewHelper.showViews(richLinkViewStub);
        } else {
            MessageViewHelper.setViewsVisibility(View.GONE, new View[]{richLinkViewStub});
        }

        MessageActions messageActions = MessageActions.INSTANCE;
        // Message types for which shouldTintWhite holds draw the time in white; others use the
        // direction's time color.
        final ChatItemModel messageType = MessageActions.getMessageViewType(model);
        int color = MessageStyleHelper.shouldTintWhite(messageType)
                ? Color.WHITE
                : MessageStyleHelper.getTimeColor(outgoing);
        ViewUtils.setTextColor(timeTextView, color);

        if (editImageView != null) {
            // The edit marker is shown only when editTime is non-zero; the progress text color is
            // set inside this block, so layouts without an edit icon skip it.
            editImageView.setVisibility(model.conversation.editTime != 0 ? View.VISIBLE : View.GONE);
            boolean outgoing_ = this.outgoing;
            EventType messageType_ = model.conversation.eventType;
            final TextView progressTextView = this.progressTextView;
            // FILE and AUDIO rows use the bubble's time color for progress text, every other type
            // uses white.
            if (progressTextView != null) {
                if (!(messageType_ == EventType.FILE || messageType_ == EventType.AUDIO)) {
                    progressTextView.setTextColor(Color.WHITE);
                } else {
                    progressTextView.setTextColor(MessageStyleHelper.getTimeColor(outgoing_));
                }
            }
        }
        String replyId = model.conversation.replyMessageId;
        String eventId = model.conversation.messageId;
        // The reply summary is cached under this message's own id; when it is missing, a
        // placeholder text is shown and an archive job is queued for the replied message.
        if (replyId != null && !replyId.isEmpty() && !EventCache.getInstance().cache.containsKey(eventId)) {
            replyLayout.setOnClickListener(createReplyClickListener(eventId, replyId));
            replyImageView.setOnClickListener(createReplyClickListener(eventId, replyId));
            showReplyText(ResourceUtils.getString(R.string.replied_message));
            MessageActions.enqueueArchiveJob(model.conversation.party, model.conversation.groupType, model.conversation.replyMessageId);
        } else if (replyId != null && !replyId.isEmpty()) {
            replyLayout.setOnClickListener(createReplyClickListener(eventId, replyId));
            replyImageView.setOnClickListener(createReplyClickListener(eventId, replyId));
            ConversationSummary summaryManager = EventCache.getInstance().cache.get(eventId);

            // A deleted original removes both click handlers and shows the deleted-reply text with
            // its icon.
            if (summaryManager.status == EventState.DELETED) {
                replyLayout.setOnClickListener(null);
                replyImageView.setOnClickListener(null);
                showReplyText(ResourceUtils.getString(R.string.deleted_reply_message));
            } else {
                MessageViewHelper.showViews(replyViewStub);
                String userId = AppPrefSetting.getInstance().getUserId();
                // An empty name when the owner is unknown, the localized "you" string for the
                // current user's own messages, otherwise the stored display name.
                String senderName = summaryManager.ownerId == null ? "" :
                        summaryManager.ownerId.equals(userId) ? ResourceUtils.getString(R.string.you) : summaryManager.displayName;
                replyTopTextView.setText(senderName);

                // Normalize the reply text
                String text = summaryManager.text;
                // NFD splits accented letters into base letter plus combining mark, and newlines
                // become spaces so the quote stays on one line; a null summary text would throw
                // here.
                text = Normalizer.normalize(text, Normalizer.Form.NFD);
                text = text.replaceAll("[\n]", " ");
                replyBottomTextView.setText(text);
                ChatType type = model.conversation.groupType;
                replyTopTextView.setVisibility(View.VISIBLE);
                ChatType channelType = model.conversation.forwardGroupType;
                // In channels (either the chat type or the forwarded type), members, visitors and
                // users with no role do not see who wrote the quoted message.
                boolean isMemberRole = memberRole == GroupRole.MEMBER || memberRole == GroupRole.VISITOR || memberRole == GroupRole.NONE;
                if ((MessageViewHelper.isChannelType(type) || MessageViewHelper.isChannelType(channelType)) && isMemberRole) {
                    replyTopTextView.setVisibility(View.GONE);
                }

                replyDeletedImageView.setVisibility(View.GONE);
                replyBottomTextView.setVisibility(View.VISIBLE);
                // The thumbnail is reset to visible, empty and transparent before the switch,
                // because the holder is reused and each case below only sets what it needs.
                replyImageView.setImageBitmap(null);
                replyImageView.setVisibility(View.VISIBLE);
                replyImageView.setBackgroundColor(0);
                String summaryThumbnailUrl = summaryManager.thumbnailUrl;
                String summaryThumbnailPath = summaryManager.thumbnailPath;
                switch (summaryManager.eventType) {
                    case TEXT:
                        replyImageView.setVisibility(View.GONE);
                        break;
                    case IMAGE:
                    case GIF: {
                        // The remote thumbnail URL is preferred; the local path is used only when
                        // the URL is null.
                        final String imagePath = summaryThumbnailUrl == null ? summaryThumbnailPath : summaryThumbnailUrl;
                        loadImage(imagePath, R.drawable.ic_image_placeholder);
                        break;
                    }
                    case VIDEO: {
                        final String imagePath = summaryThumbnailUrl == null ? summaryThumbnailPath : summaryThumbnailUrl;
                        loadImage(imagePath, R.drawable.ic_video_placeholder);
                        break;
                    }
                    case STICKER: {
                        final String imagePath = summaryThumbnailUrl == null ? summaryThumbnailPath : summaryThumbnailUrl;
                        // Stickers load without a placeholder or the dontAnimate option that
                        // loadImage applies.
                        Glide.with(activity).load(imagePath).apply(new com.bumptech.glide.request.RequestOptions().fitCenter()).centerCrop().into(replyImageView);
                        break;
                    }
                    case LOCATION:
                        // Coordinates are read from the summary's JSON text; if parsing fails both
                        // stay null and are still passed to getImageUri.
                        String latitude = null, longitude = null;
                        try {
                            JSONObject jsonObject = new JSONObject(summaryManager.text);
                            latitude = jsonObject.getString("LOCATION_LATITUDE");
                            longitude = jsonObject.getString("LOCATION_LONGITUDE");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The map thumbnail comes from getImageUri and the quote text is replaced
                        // by the fixed "send you a location" string.
                        final String imagePath = ImagePathUtils.getImageUri(latitude, longitude);
                        loadImage(imagePath, R.drawable.ic_image_placeholder);
                        replyBottomTextView.setText(ResourceUtils.getString(R.string.send_you_a_location));
                        break;
                    case REPORT:
                        replyImageView.setVisibility(View.GONE);
                        // Report quotes hide the thumbnail and build linked text from the summary,
                        // the formatted chat type and both names.
                        replyBottomTextView.setText(LinkedTextBuilder.build(eventId, summaryManager.text, ChatTypeFormatter.format(type), senderName, model.getDisplayName()));
                        break;
                    case FILE:
                        // File and push-to-talk quotes show a fixed icon on a colored background
                        // instead of a thumbnail.
                        replyImageView.setBackgroundColor(ContextCompat.getColor(activity, R.color.file_action_normal));
                        loadResourceImage(R.drawable.ic_file_attach);
                        break;
                    case VOTE:
                        replyImageView.setVisibility(View.GONE);
                        try {
                            // Poll quotes show only the question; when the JSON fails to parse,
                            // the error is logged and the normalized text set above remains.
                            PollData2 poll = PollUtils.PollDataParser(new JSONObject(summaryManager.text));
                            replyBottomTextView.setText(poll.question);
                        } catch (JSONException e) {
                            Logger.error("Error in parsing poll data.", e);
                        }
                        break;
                    case CALL:
                        replyImageView.setVisibility(View.GONE);
                        break;
                    case PUSH_TO_TALK:
                        replyImageView.setBackgroundColor(ContextCompat.getColor(activity, R.color.file_action_normal));
                        loadResourceImage(R.drawable.ic_ptt_play);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Messages without a reply id hide the reply block.
            MessageViewHelper.hideViews(new View[]{replyViewStub});
        }
    }

    /**
     * Show text in reply view when deleted or missing
     */
    private void showReplyText(String text) {
        // The message goes in the top line with the bottom line hidden, and the thumbnail is
        // replaced by the deleted icon; used both for deleted and not-yet-loaded originals.
        replyTopTextView.setText(text);
        MessageViewHelper.setViewsVisibility(View.VISIBLE, new View[]{replyTopTextView});
        MessageViewHelper.setViewsVisibility(View.GONE, new View[]{replyBottomTextView});
        showDeletedReply();
    }

    /**
     * Show deleted reply indicator
     */
    private void showDeletedReply() {
        // The thumbnail and the deleted icon take the same slot, so one is hidden whenever the
        // other is shown.
        MessageViewHelper.setViewsVisibility(View.GONE, new View[]{replyImageView});
        MessageViewHelper.setViewsVisibility(View.VISIBLE, new View[]{replyDeletedImageView});
    }

    /**
     * Load image with placeholder
     */
    private void loadImage(String url, int placeholder) {
        // dontAnimate keeps a reused row from fading in a thumbnail, and the placeholder is shown
        // until the load completes or when the URL is null.
        Glide.with(activity)
                .load(url)
                .apply(new com.bumptech.glide.request.RequestOptions().dontAnimate().placeholder(placeholder))
                .centerCrop()
                .into(replyImageView);
    }

    /**
     * Load resource image
     */
    private void loadResourceImage(int drawable) {
        // The drawable id is boxed to Integer so Glide treats it as a resource id rather than a
        // string path.
        Glide.with(activity)
                .load(Integer.valueOf(drawable))
                .apply(new com.bumptech.glide.request.RequestOptions().dontAnimate())
                .centerCrop()
                .into(replyImageView);
    }

    /**
     * Create reply click listener
     */
    private View.OnClickListener createReplyClickListener(String eventId, String replyId) {
        // Each call builds a new lambda capturing both ids, so the listener always refers to the
        // item being bound, not an earlier one.
        return view -> onReplyClick(eventId, replyId, view);
    }

    /**
     * Handle reply click
     */
    private void onReplyClick(String eventId, String replyId, View view) {
        // Forwards to ChatCallbacks with this message's id and the replied message's id.
        listener.onReplyClick(eventId, replyId);
    }

    /**
     * Load link/image preview for rich link
     */
    private void loadLinkImage(ConversationItem model, int maxSize, Uri uri) {
        // Shows the preview views and clears the previous bitmap first so a reused row does not
        // briefly show another item's image.
        setRichLinkVisibility(View.VISIBLE);
        richLinkImageView.setImageBitmap(null);

        // override asks Glide for a maxSize square decode, and centerCrop fills the view whose
        // size was set in bindViewModel.
        Glide.with(activity)
                .load(uri)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.ic_image_placeholder)
                        .override(maxSize, maxSize))
                .centerCrop()
                .into(richLinkImageView);

        // The download controls are refreshed after each image load so they match this item's
        // state.
        updateDownloadState(model);
    }

    /**
     * Set rich link visibility
     */
    private void setRichLinkVisibility(int visibility) {
        // The preview image, progress wheel and action button share one visibility.
        richLinkImageView.setVisibility(visibility);
        if (progressWheel != null) {
            progressWheel.setVisibility(visibility);
        }
        if (actionImageView != null) {
            actionImageView.setVisibility(visibility);
        }
    }

    /**
     * Update download state UI
     */
    private void updateDownloadState(final ConversationItem model) {
        // A null model or state leaves the controls unchanged; otherwise the wheel starts hidden
        // and the button shown, and only TRANSMITTING shows the wheel.
        if (model == null || model.getDownloadState() == null) return;
        MessageViewHelper.setViewsVisibility(View.GONE, new View[]{progressWheel});
        MessageViewHelper.setViewsVisibility(View.VISIBLE, new View[]{actionImageView});

        switch (model.getDownloadState()) {
            case NOT_STARTED:
            case ERROR:
            case CANCEL:
            case DELETED:
                actionImageView.setImageResource(R.drawable.ic_file_start_download);
                break;

            case TRANSMITTING:
                MessageViewHelper.setViewsVisibility(View.VISIBLE, new View[]{progressWheel});
                actionImageView.setImageResource(R.drawable.ic_file_stop_download);
                // Update progress
                int progress = model.getProgress();
                // Progress is a percentage scaled to the wheel's 0 to 1 range: 45 becomes 0.45f,
                // and zero or negative values become 0.
                progressWheel.setProgress(progress > 0 ? progress * 0.01f : 0);
                break;

            // A finished item hides the action button entirely so the image can be tapped.
            case FINISHED:
                MessageViewHelper.setViewsVisibility(View.GONE, new View[]{actionImageView});
                break;
        }
    }


    /**
     * Set text or hide view if empty
     */
    private static void setTextOrHide(TextView textView, String text) {
        // Null views are ignored; null or empty text hides the view instead of leaving a stale
        // value from a previous item.
        if (textView == null) return;

        if (text == null || text.isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Apply bubble background tint
     */
    protected final void applyBubbleBackground(ConversationItem model, View moveBackgroundView) {
        // Highlights the row when the listener marks this message as the reply target, clears the
        // highlight when the event cache does not contain it, and leaves the background unchanged
        // otherwise; then tints the bubble by direction.
        final String eventId = model.conversation.messageId;

        // Handle reply event background
        if (listener.isReplyTarget(eventId)) {
            // Layouts with a separate top layer show the highlight on it; others color the whole
            // root layout.
            if (topRootLayout != null) {
                topRootLayout.setBackgroundColor(ContextCompat.getColor(
                        topRootLayout.getContext(),
                        R.color.conversationReplyBackground));
                topRootLayout.setVisibility(View.VISIBLE);
            } else {
                rootLayout.setBackgroundColor(ContextCompat.getColor(
                        rootLayout.getContext(),
                        R.color.conversationReplyBackground));
            }
        } else if (!ConversationEventCache.getInstance().containsEvent(eventId)) {
            if (topRootLayout != null) {
                topRootLayout.setVisibility(View.GONE);
                topRootLayout.setBackgroundColor(Color.TRANSPARENT);
            } else {
                rootLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // Apply bubble color tint
        if (moveBackgroundView == null) {
            return;
        }

        // Both directions refresh the counts before tinting; only the bubble color differs.
        if (outgoing) {
            updateSocialCounts(model);
            final int color = UIThemeManager.getmInstance().getOutput_bubble_background_color();
            ViewUtils.setDrawableColor(moveBackgroundView.getBackground(), color);
            if (waveView != null) {
                // The overlay behind the audio visualizer gets the bubble color so the wave blends
                // into the bubble.
                ViewUtils.setBackgroundColor((View) itemView.findViewById(R.id.view_overlap_visualizer), color);
            }
        } else {
            updateSocialCounts(model);

            final int color = UIThemeManager.getmInstance().getInput_bubble_background_color();
            ViewUtils.setDrawableColor(moveBackgroundView.getBackground(), color);
            if (waveView != null) {
                ViewUtils.setBackgroundColor((View) itemView.findViewById(R.id.view_overlap_visualizer), color);
            }
        }
    }

    /**
     * Handle option button click
     */
    private void onPrimaryClick(View view) {
        ConversationItem model = getItem();
        MessageActions messageActions = MessageActions.INSTANCE;
        // For messages whose view type is VIDEO, the option button shares the file with its
        // caption; for others it opens the message through the listener.
        if (MessageActions.getMessageViewType(model).eventType == EventType.VIDEO) {
            MessageActions.shareFileWithCaption(activity, model);
            return;
        }
        listener.onMessageClick(model);
    }

    /**
     * Handle click on the whole item
     */
    private void onItemClick(View view) {
        // Follows the same channel rule as text taps, so in the channel app row taps on channel
        // messages do nothing.
        if (isNotChannelMessage(getItem().conversation.groupType)) {
            listener.onMessageClick(getItem());
        }
    }

    /**
     * Handle forward click
     */
    private void onForwardClick(View view) {
        listener.onForwardClick(getItem());
    }

    /**
     * Handle channel reply click
     */
    private void onChannelReplyClick(View view) {
        listener.onChannelReplyClick(getItem());
    }

    /**
     * Handle save to cloud click
     */
    private void onSaveToCloudClick(View view) {
        // The single message is forwarded to the user's own id as a SINGLE chat; the toast is
        // shown right after queuing, before the job has run.
        String userId = AppPrefSetting.getInstance().getUserId();
        String eventId = getItem().conversation.messageId;
        final ForwardToCloudJob job = new ForwardToCloudJob(new String[]{eventId}, userId, ChatType.SINGLE);
        MyApplication.getJobManager().addJobInBackground(job);
        Toast.makeText(activity, ResourceUtils.getString(R.string.toast_message_send_to_my_cloud), Toast.LENGTH_SHORT).show();
    }

    /**
     * Handle rich link click
     */
    private void onRichLinkClick(View view) {
        ConversationItem model = getItem();
        // Only a downloaded preview can be shared, and it carries the site name and title stored
        // during the last bind.
        if (model.getDownloadState() == DownloadState.FINISHED) {
            MessageActions.shareFileToChat(activity, model, siteName, linkTitle);
        }
    }

    /**
     * Check if message is not from a channel
     */
    private static boolean isNotChannelMessage(final ChatType chatType) {
        // Outside the channel app this is always true; in the channel app it is true only for a
        // non-null type other than CHANNEL, CHANNEL_DIRECT and CHANNEL_REPLY, so a null type gives
        // false.
        return !AppPrefSetting.getInstance().isChannelApp() ||
                (chatType != null && chatType != ChatType.CHANNEL &&
                        chatType != ChatType.CHANNEL_DIRECT && chatType != ChatType.CHANNEL_REPLY);
    }

    /**
     * Update social counts and colors
     */
    private void updateSocialCounts(ConversationItem model) {
        // Count colors are updated only when the layout has a like or visit counter; the rich-link
        // and status steps below run in every case.
        if (likeCountTextView != null || visitCountTextView != null) {
            ChatType chatType = model.conversation.groupType;
            boolean isGroup = isGroupOrSingle(chatType);
            boolean isChannel = isChannel(model.conversation.forwardGroupType);
            boolean isSticker = isStickerInGroup(model.conversation.eventType, chatType);
            // A message forwarded from a channel counts as channel content unless it is a sticker
            // in a group or single chat: forward type CHANNEL with a sticker in GROUP gives false.
            boolean inChannel = isChannel && !isSticker;
            final MessageActions messageActions = MessageActions.INSTANCE;
            final ChatItemModel messageType = MessageActions.getMessageViewType(model);
            boolean isChannelApp = AppPrefSetting.getInstance().isChannelApp();

            // The floating forward button background is tinted only outside the channel app, as
            // for the like button.
            if (forwardImageView != null && !isChannelApp) {
                ViewUtils.setDrawableColor(
                        forwardImageView.getBackground(),
                        UIThemeManager.getmInstance().getBackground_floating_forward_button_color()
                );
            }

            MessageStyleHelper.setLikeImageColors(
                    outgoing,
                    messageType,
                    chatType,
                    forwardImageView,
                    saveToCloudImageView,
                    channelReplyImageView,
                    actionImageOption
            );

            MessageStyleHelper.setMessageColorsWithMode(
                    model,
                    likeCountTextView,
                    heartImageView,
                    inChannel,
                    isGroup,
                    isChannelApp
            );
            MessageStyleHelper.setMessageColors(
                    model,
                    visitCountTextView,
                    eyeImageView,
                    inChannel,
                    isGroup
            );
        }
        // Rich-link colors are applied whenever the preview field is non-null, even when bind hid
        // the preview because the JSON was empty or "not_available".
        if (model.conversation.linkPreview != null) {
            applyRichLinkColors();
        }
        // The status icon exists only on the sender's side, so only outgoing rows tint it.
        if (outgoing) {
            applyStatusImage(model.conversation.eventState);
        }
    }

    /**
     * Apply rich link colors
     */
    private void applyRichLinkColors(){
        // Body and description use the direction's text color, while the site name, and links in
        // all three views, use the link color.
        final int textColor = MessageStyleHelper.getTextColor(outgoing);
        final int linkColor = MessageStyleHelper.getLinkColor(outgoing);
        ViewUtils.setTextColor(textColor, new TextView[]{richLinkTextView, richLinkDescriptionView});
        ViewUtils.setTextColor(richLinkTitleView, linkColor);
        ViewUtils.setLinkTextColor(linkColor, new TextView[]{richLinkTitleView, richLinkTextView, richLinkDescriptionView});
        // The left line is white on outgoing bubbles and the accent color on incoming ones.
        final int lineColor = outgoing ? Color.WHITE : UIThemeManager.getmInstance().getAccent_color();
        ViewUtils.setBackgroundColor(richLinkLeftLine, lineColor);
    }

    /**
     * Check if sticker is in group context
     */
    private static boolean isStickerInGroup(final EventType messageType, final ChatType chatType) {
        // True only for stickers sent in group or single chats, which are excluded from channel
        // styling.
        return messageType == EventType.STICKER &&
                (chatType == ChatType.GROUP || chatType == ChatType.SINGLE);
    }

    /**
     * Check if chat type is channel
     */
    private static boolean isChannel(final ChatType chatType) {
        // Only CHANNEL matches; CHANNEL_DIRECT and CHANNEL_REPLY give false, as does null.
        return chatType != null && chatType.equals(ChatType.CHANNEL);
    }

    /**
     * Check if chat type is group or single
     */
    private static boolean isGroupOrSingle(final ChatType chatType) {
        // Null and any channel type give false.
        return chatType == ChatType.GROUP || chatType == ChatType.SINGLE;
    }

    /**
     * Apply status image tint
     */
    private void applyStatusImage(EventState state) {
        if(statusImageView == null) {
            return;
        }
        // Only SEEN gets the seen color; null and every other state get the normal status color.
        final int color = (state != null && state == EventState.SEEN)
                ? UIThemeManager.getmInstance().getSeen_status_image_color()
                : UIThemeManager.getmInstance().getStatus_image_conversation_color();
        ViewUtils.setImageColor(statusImageView, color);
    }

    /**
     * Apply bubble background color
     */
    protected final void applyBubbleColor(ConversationItem model, View moveBackgroundView) {
        // Same highlight rules as applyBubbleBackground, but the counts are refreshed only when a
        // bubble view is given, and after the tint rather than before.
        final String eventId = model.conversation.messageId;
        // The highlight color is resolved from the root layout's context even when it is applied
        // to the top layer.
        if (listener.isReplyTarget(eventId)) {
            final int color = ContextCompat.getColor(
                    rootLayout.getContext(), R.color.conversationReplyBackground);
            if(topRootLayout != null) {
                topRootLayout.setBackgroundColor(color);
                topRootLayout.setVisibility(View.VISIBLE);
            } else {
                rootLayout.setBackgroundColor(color);
            }
        } else if (!ConversationEventCache.getInstance().containsEvent(eventId)) {
            if(topRootLayout != null) {
                topRootLayout.setBackgroundColor(Color.TRANSPARENT);
                topRootLayout.setVisibility(View.GONE);
            } else {
                rootLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // Without a bubble view neither the tint nor the counts change.
        if (moveBackgroundView != null) {
            final int bubbleColor = outgoing ? UIThemeManager.getmInstance().getOutput_bubble_background_color() : UIThemeManager.getmInstance().getInput_bubble_background_color();
            ViewUtils.setDrawableColor(moveBackgroundView.getBackground(), bubbleColor);
            updateSocialCounts(model);
        }
    }

    /**
     * Create progress transmit listener
     */
    protected final TransmitListener createProgressListener() {
        // The returned listener only forwards to onProgressUpdate; it reads the bound item when
        // each update arrives, not when it is created.
        return (percentage, speed, transformId) -> onProgressUpdate(percentage, speed, transformId);
    }

    /**
     * Handle progress update on UI thread
     */
    private void onProgressUpdate(int percentage, String text, long transactionId) {
        // Views may be touched only on the UI thread, so each update is posted there with
        // runOnUiThread.
        activity.runOnUiThread(() -> updateDownloadProgress(percentage, text, transactionId));
    }

    /**
     * Update download progress UI
     */
    private void updateDownloadProgress(int percentage, String speed, long transactionId) {
        // Check if this update is for current transaction
        if (transactionId != getItem().getUnreadCount() || progressWheel == null) {
            // The item's getUnreadCount() value serves as the transfer id, so updates for any
            // other id are dropped, as are all updates when the layout has no progress wheel.
            return;
        }
        // The percentage is scaled to the wheel's 0 to 1 range, so 80 becomes 0.8f.
        progressWheel.setProgress(percentage * 0.01f);

        // Network state is checked on each update to tell a stalled transfer from a running one.
        boolean hasNetwork = NetworkUtils.isNetworkAvailable(MyApplication.getAppContext());
        boolean hasProgress = percentage > 0;

        // A transfer with progress, or with zero progress but a network, shows the stop icon,
        // speed text and wheel; only zero progress with no network shows the waiting indicator.
        if (hasProgress || hasNetwork) {
            // Show stop download icon and progress
            MessageViewHelper.setButtonIcon(actionImageView, R.drawable.ic_file_stop_download);
            if (progressTextView != null) {
                progressTextView.setText(speed);
            }
            MessageViewHelper.setViewsVisibility(View.GONE, new View[]{waitingDownloadView});
            MessageViewHelper.setViewsVisibility(View.VISIBLE, new View[]{progressTextView, progressWheel});
        } else {
            // Show waiting state
            MessageViewHelper.setButtonIcon(actionImageView, 0);
            // The progress text is made invisible rather than gone so the row keeps its size while
            // waiting.
            MessageViewHelper.setViewsVisibility(View.INVISIBLE, new View[]{progressTextView});
            MessageViewHelper.setViewsVisibility(View.VISIBLE, new View[]{waitingDownloadView});
            MessageViewHelper.setViewsVisibility(View.GONE, new View[]{progressWheel});
        }
    }

}
