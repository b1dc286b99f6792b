/*
 * Main chat input bar that adds push-to-talk voice recording, driven through a PushToTalkView, to
 * the base text handling. While the field is empty the right icon is a microphone and hasText is
 * false, so touches on it drive recording; once text exists it becomes a send icon and a tap sends
 * the text. Holding the microphone starts a recording, sliding left past 84 dp cancels it, and
 * sliding far enough up locks it so lifting the finger leaves it running until the tick or cancel
 * view ends it. resetInputState restores the icons, the attach and bot buttons and the padding
 * after text clears or a recording ends, and bot chats add a BotButton toggled against the emoji
 * panel.
 */
package mobi.melteren.ott.view.conversation.search;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ScreenUtils;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.permissions.PermissionHelper;
import mobi.melteren.ott.logic.activation.RecorderHelper;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.components.fragment.FragmentExtensionsKt;
import mobi.melteren.ott.view.conversation.activities.chat.ChatActivityBase;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;
import mobi.melteren.ott.view.conversation.search.bot.BotButton;
import mobi.melteren.ott.view.conversation.ptt.PushToTalkView;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class VoiceTextBox extends ConversationTextBox {
    ImageView attachImageView;
    BotButton botKeyboard;
    private FrameLayout.LayoutParams slideLayoutParams;
    private TextView slideTextView;
    private TextView cancelTextView;
    /**
     * Set by an upward slide during recording; the next ACTION_UP only clears it instead of
     * stopping.
     */
    private boolean recordLocked;
    /**
     * Owns the recorder, timer and push-to-talk views; recordingBuffer.enabled is set on press and
     * cleared on release, and the click handlers read it as the sign that a recording is in
     * progress.
     */
    private final PushToTalkView pttHelper;

    /**
     * botKeyboard is assigned last, so the updateTextBoxPadding call during construction finds it
     * null and does nothing; bot-chat padding is first applied by resetInputState.
     */
    public VoiceTextBox(Activity activity, ChatActivityBase chatActivityBase, TextBoxListener listener, ChatType chatType) {
        super(activity, listener,R.layout.conversation_main_text_box);
        pttHelper = new PushToTalkView(activity, rootView, chatActivityBase, chatType);
        // The tick view ends a recording and sends it, which is the way out of a locked recording.
        pttHelper.tickMicView.setOnClickListener(v -> onRecordButtonClick(activity,v));
        attachImageView = (ImageView) rootView.findViewById(R.id.attach_imageView);
        slideTextView = (TextView) rootView.findViewById(R.id.slide_textView);
        cancelTextView = (TextView) rootView.findViewById(R.id.cancel_textView);
        ViewUtils.applyFont(cancelTextView);
        cancelTextView.setOnClickListener(v -> onCancelRecording(activity,v));
        slideLayoutParams = (FrameLayout.LayoutParams) slideTextView.getLayoutParams();
        updateTextBoxPadding();

        attachImageView.setOnClickListener(v -> onAttachClick(v));
        leftImageView.setOnClickListener(v -> onEmojiClick(v));
        ViewUtils.setImageColor(UIThemeManager.getmInstance().getText_primary_color(), attachImageView, rightImageView);
        ViewUtils.setTextColor(UIThemeManager.getmInstance().getText_secondary_color(), slideTextView);

        if (chatType == ChatType.BOT) {
            botKeyboard = new BotButton(rootView, v -> VoiceTextBox.this.onBotButtonClick(v));
        }
    }

    /**
     * Stops the buffer, clears the screen flags, restores the microphone icon and hides the layout
     * before sending, then finishRecording resets the rest of the bar.
     */
    private void onRecordButtonClick(Activity activity, View v) {
        RecorderHelper.stopRecording(pttHelper.recordController.recordingBuffer);
        ScreenUtils.clearScreenFlags(activity);
        pttHelper.tickMicView.setImageResource(R.drawable.ic_microphone_push_to_talk_button);
        MessageViewHelper.setViewsVisibility(View.GONE, pttHelper.pttLayout);
        pttHelper.sendRecording();
        finishRecording(activity);
    }

    private void onAttachClick(View v) {
        listener.onAttachClicked();
    }

    @Override
    public final TextWatcher createTextWatcher() {
        return new TextWatcher() {
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = lengthOf(s);
                startComposing();
                // Any pure insertion (before == 0) that leaves text switches to send mode, e.g.
                // typing the first letter; replacements and deletions that keep some text change
                // nothing, and reaching length 0 resets the bar.
                if(before == 0 && length > 0) {
                    hasText = true;
                    rightImageView.setImageResource(R.drawable.ic_content_send);
                    tintRightIcon();
                    attachImageView.setVisibility(View.GONE);
                    if (botKeyboard != null) {
                        botKeyboard.imageView.setVisibility(View.GONE);
                    }
                    // Right padding drops to 4 dp while the attach and bot icons are hidden.
                    applyPadding(editText, 0, 4, 0);
                } else if (length == 0) {
                    resetInputState();
                }
            }

            public final void afterTextChanged(Editable s) {
            }
        };
    }


    @Override
    public final View.OnClickListener createRightClickListener(Activity activity) {
        return v -> onRightClick(activity, v);
    }

    /**
     * While a recording is in progress a tap only clears the buffer flag; otherwise it sends the
     * text if there is any, and with neither it does nothing.
     */
    private void onRightClick(Activity activity, View v) {
        if (pttHelper.recordController.recordingBuffer.enabled) {
            pttHelper.recordController.recordingBuffer.enabled = false;
        } else if (hasText) {
            listener.onSendText(VoiceTextBox.this.getText());
            clearTextOnUiThread(activity);
        }
    }

    @Override
    public final View.OnTouchListener createRightTouchListener(Activity activity) {
        return (v, event) -> onRightTouch(activity, v, event);
    }

    /**
     * Acts only while the field has no text and always returns false, so the view's own handling,
     * including the click listener, still sees each event.
     */
    private boolean onRightTouch(Activity activity, View view, MotionEvent motionEvent) {
        if (!hasText) {
            if (motionEvent != null) {
                // onTouchStart fires for every action type, not just ACTION_DOWN.
                listener.onTouchStart();
                switch(motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Without the record permission a dialog is shown instead of recording.
                        if (!PermissionHelper.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                            Bundle options = new Bundle();
                            options.putInt("dialog_id", 91);
                            FragmentExtensionsKt.showFragment((BaseActivity) activity, options);
                            break;
                        } else {
                            // Orientation stays locked for the whole recording; stopRecording is
                            // what unlocks it.
                            ViewUtils.lockOrientation(activity);
                            ViewUtils.vibrate((Context) activity, 40);
                            pttHelper.startTimer(activity);

                            // The timer is shown on a new Handler with a delay of 25, after
                            // startTimer has already run.
                            new Handler().postDelayed(() -> pttHelper.showTimer(), 25);
                            // With the emoji panel open the field is disabled while recording;
                            // every stop path below enables it again.
                            if (emojiShown) {
                                editText.setEnabled(false);
                            }
                            pttHelper.recordController.recordingBuffer.enabled = true;
                            pttHelper.startRecording();
                            break;
                        }
                    case MotionEvent.ACTION_UP:
                        // A locked recording keeps running after the finger is lifted
                        if (recordLocked) {
                            recordLocked = false;
                        } else {
                            if (pttHelper.recordController.recordingBuffer.enabled) {
                                VoiceTextBox.this.stopRecording(activity);
                                editText.setEnabled(true);
                                // Recordings whose elapsedSeconds is below 1 go through
                                // pttHelper.stopRecording; longer ones hide the layout, cancel the
                                // timer and are stopped through stopAndNotify with the
                                // pttListener.
                                if (pttHelper.elapsedSeconds < 1) {
                                    pttHelper.stopRecording();
                                } else {
                                    MessageViewHelper.setViewsVisibility(View.GONE, pttHelper.pttLayout);
                                    if (pttHelper.timer != null) {
                                        pttHelper.timer.cancel();
                                    }
                                    RecorderHelper.stopAndNotify(pttHelper.pttListener, pttHelper.recordController.recordingBuffer);
                                    ScreenUtils.clearScreenFlags(pttHelper.activity);
                                }
                                pttHelper.recordController.recordingBuffer.enabled = false;
                            }
                            // Runs on every unlocked release with no text, even when no recording
                            // was active.
                            resetInputState();
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Sliding left moves the hint and cancels past the limit; sliding up locks the recording
                        int slideMargin = (int) ViewUtils.dpToPx(activity, 84);
                        Handler handler = new Handler();
                        // X is relative to the icon, so a finger left of its left edge gives a
                        // negative X; X = -30 px gives slideDistance 30, which moves the hint 30
                        // px while under the 84 dp limit.
                        int slideDistance = (int)(0.0F - motionEvent.getX());
                        if (slideDistance > 0) {
                            // Reaching the limit cancels the recording unless it is locked, in
                            // which case the slide is ignored.
                            if (slideDistance < slideMargin) {
                                handler.post(() -> setSlideMargin(slideDistance));
                            } else if (!recordLocked) {
                                stopRecording(activity);
                                editText.setEnabled(true);
                                pttHelper.stopRecording();
                                resetInputState();
                            }
                        }

                        // Y is in raw pixels, not dp: a finger 150 px or more above the icon's top
                        // edge locks the recording, shows the tick icon and replaces the slide
                        // hint with the cancel text.
                        if ((int) motionEvent.getY() <= -150) {
                            recordLocked = true;
                            MessageViewHelper.hideViews(pttHelper.arrowView, pttHelper.lockView);
                            pttHelper.tickMicView.setImageResource(R.drawable.ic_tick_push_to_talk_button);
                            MessageViewHelper.hideViews(slideTextView);
                            MessageViewHelper.showViews(cancelTextView);
                        }
                        break;
                    // A cancelled gesture is handled like a slide past the limit.
                    case MotionEvent.ACTION_CANCEL:
                        VoiceTextBox.this.stopRecording(activity);
                        editText.setEnabled(true);
                        pttHelper.stopRecording();
                        resetInputState();
                        break;
                }
            }
        }
        return false;

    }

    final void tintRightIcon() {
        ViewUtils.setImageColor(rightImageView, UIThemeManager.getmInstance().getText_primary_color());
    }

    /**
     * Ignored while recording; onBotKeyboardClosed is sent after every toggle, whichever way it
     * went.
     */
    private void onBotButtonClick(View view) {
        if (!pttHelper.recordController.recordingBuffer.enabled) {
            toggleBotKeyboard();
            listener.onBotKeyboardClosed();
        }

    }

    private void onCancelRecording(Activity activity, View v) {
        VoiceTextBox.this.stopRecording(activity);
        editText.setEnabled(true);
        pttHelper.stopRecording();
        resetInputState();
        MessageViewHelper.setViewsVisibility(View.VISIBLE, slideTextView);
        MessageViewHelper.setViewsVisibility(View.GONE, cancelTextView);
    }

    /**
     * Called through a posted Handler during MOVE, so the margin change lands on a later loop
     * pass.
     */
    private void setSlideMargin(int rightMargin) {
        slideLayoutParams.rightMargin = rightMargin;
        slideTextView.setLayoutParams(slideLayoutParams);
    }

    /**
     * Handles only the UI side of a stop: vibrate, hide the timer after 25, reset the hint margin
     * after 500 and unlock orientation. Every caller also enables the field and stops or finishes
     * the recording itself.
     */
    private void stopRecording(Activity activity) {
        ViewUtils.vibrate((Context) activity, 40);
        (new Handler()).postDelayed(() -> pttHelper.hideTimer(), 25L);
        (new Handler()).postDelayed(() -> resetSlideMargin(), 500L);
        ViewUtils.unlockOrientation(activity);
    }

    private void resetSlideMargin() {
        slideLayoutParams.rightMargin = 0;
        slideTextView.setLayoutParams(slideLayoutParams);
    }

    /**
     * Applies only in bot chats: right padding is 100 dp while empty and 4 dp with text, with 8 dp
     * above and below.
     */
    private void updateTextBoxPadding() {
        if (editText != null && botKeyboard != null) {
            boolean notEmpty = editText.getText().length() > 0;
            int rightPadding = notEmpty ? 4 : 100;
            applyPadding(editText, 8, rightPadding, 8);
        }

    }

    /**
     * hasText is derived from the field's actual content, not from the caller, so text left over
     * after a recording brings the send icon back.
     */
    public final void resetInputState() {
        boolean empty = false;
        hasText = false;
        Editable text = editText.getText();
        if (text == null || text.toString().isEmpty()) {
            empty = true;
        }

        int iconRes = empty ? R.drawable.ic_av_mic : R.drawable.ic_content_send;
        rightImageView.setImageResource(iconRes);
        hasText = !empty;
        tintRightIcon();
        attachImageView.setVisibility(View.VISIBLE);
        if (botKeyboard != null) {
            botKeyboard.imageView.setVisibility(View.VISIBLE);
        }
        // Sets 52 dp right padding, which updateTextBoxPadding then overrides in bot chats.
        applyPadding(editText, 0, 52, 0);
        updateTextBoxPadding();
    }

    public final void setChannelHint() {
        if (editText != null) {
            editText.setHint(Html.fromHtml("<small>" + ResourceUtils.getString(R.string.channel_type_here) + "</small>"));
        }
    }

    /**
     * Full teardown after a send: UI stop, timer cancel and pttHelper.finishRecording, then it
     * restores the slide hint and hides the cancel text that locking had shown.
     */
    public final void finishRecording(Activity activity) {
        stopRecording(activity);
        editText.setEnabled(true);
        if (pttHelper.timer != null) {
            pttHelper.timer.cancel();
        }
        pttHelper.finishRecording();
        resetInputState();
        MessageViewHelper.setViewsVisibility(View.VISIBLE, slideTextView);
        MessageViewHelper.setViewsVisibility(View.GONE, cancelTextView);
    }

    /**
     * Sets pttHelper.locked, a different flag from recordingStatus.locked and from recordLocked.
     */
    public final void setRecordingOff() {
        pttHelper.locked = Boolean.valueOf(false);
    }

    public final void initRecorder() {
        pttHelper.initRecorder();
    }

    public final void releaseRecorder() {
        pttHelper.releaseRecorder();
    }

    public final void pauseRecorder() {
        pttHelper.pauseRecorder();
    }

    public final boolean stopRecorder() {
        return pttHelper.stopRecorder();
    }

    public final void setRecordingDisabled() {
        pttHelper.recordController.recordingStatus.enabled = false;
    }

    public final void setRecordingEnabled() {
        pttHelper.recordController.recordingStatus.enabled = true;
    }

    public final void enableRecordingLock() {
        pttHelper.recordController.recordingStatus.locked = true;
    }

    public final void disableRecordingLock() {
        pttHelper.recordController.recordingStatus.locked = false;
    }

    /**
     * Performs the same assignment as disableRecordingLock.
     */
    public final void clearRecordingLock() {
        pttHelper.recordController.recordingStatus.locked = false;
    }

    public final void setRecordingState(boolean enabled, boolean start) {
        pttHelper.setRecordingState(enabled, start);
    }

    /**
     * Needs a bot chat, since botKeyboard is only created for ChatType.BOT.
     */
    public final boolean isBotKeyboardInactive() {
        return botKeyboard.isInactive();
    }

    /**
     * Ignored while recording; toggling the emoji panel also resets the bot keyboard.
     */
    private void onEmojiClick(View view) {
        if (!pttHelper.recordController.recordingBuffer.enabled) {
            toggleEmojiKeyboard();
            if (botKeyboard != null) {
                botKeyboard.reset();
            }
        }
    }

    @Override
    public void resetEmoji() {
        super.resetEmoji();
        if (botKeyboard != null) {
            botKeyboard.reset();
        }
    }

    /**
     * If isInactive() is true beforehand, the emoji flag and left icon are reset first; the active
     * field then decides whether the keyboard is reset or made active with the keyboard icon.
     */
    public final void toggleBotKeyboard() {
        if (botKeyboard == null) {
            return;
        }
        if (botKeyboard.isInactive()) {
            emojiShown = false;
            leftImageView.setImageResource(R.drawable.ic_hardware_keyboard_alt);
        }
        if (botKeyboard.active) {
            botKeyboard.reset();
        } else {
            botKeyboard.active = true;
            botKeyboard.setIcon(R.drawable.ic_hardware_keyboard);
        }
    }

    /**
     * The text watcher runs on the set, so the icons and padding follow the new text.
     */
    public final void setTextOnUiThread(Activity activity, String text) {
        activity.runOnUiThread(() -> setTextInternal(text));
    }

    private void setTextInternal(String text) {
        setText(text);
    }


    @Override
    public final View getRootView() {
        return rootView;
    }
}
