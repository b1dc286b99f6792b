/*
 * Shared base for the chat input bar. The constructor inflates the given layout without a parent,
 * finds the edit field and the left and right icons, wires the subclass-supplied text watcher and
 * the right-icon click and touch listeners, then applies theme colours. Subclass watchers call
 * startComposing, which reports COMPOSING to the TextBoxListener and hands stopComposing to a
 * DelayedRunnable built with 2*1000. The emojiShown flag and the left icon are kept in step by
 * toggleEmojiKeyboard, touches on the text and resetEmoji, and every user action leaves through
 * the listener.
 */
package mobi.melteren.ott.view.conversation.search;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.DelayedRunnable;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.lib_chatcomponent.ChatConnection.ChatStateType;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.EmojiconEditText;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon;
import mobi.melteren.ott.view.tools.ResourceUtils;

public abstract class ConversationTextBox implements EmojiconEditText.OnImeBackListener {

    ImageView leftImageView;
    ImageView rightImageView;
    public EmojiconEditText editText;
    /**
     * Written by subclasses; VoiceTextBox switches its right icon between sending text and
     * recording voice based on this flag.
     */
    boolean hasText = false;
    boolean emojiShown = false;
    protected final TextBoxListener listener;
    protected final View rootView;
    private FrameLayout rootLayout;
    private boolean composing = false;
    /**
     * Each startComposing call passes stopComposing to this runnable again.
     */
    private DelayedRunnable typingThrottle = new DelayedRunnable(2*1000);


    /**
     * The abstract factory methods run here, before the subclass constructor body, so an override
     * must not rely on subclass fields assigned there; only the returned callbacks may use them
     * later.
     */
    ConversationTextBox(Activity activity, TextBoxListener textBoxListener,int layoutId) {
        listener = textBoxListener;
        rootView = LayoutInflater.from(activity).inflate(layoutId, null, false);
        rootLayout = (FrameLayout) rootView.findViewById(R.id.frame_layout_root);
        editText = (EmojiconEditText) rootView.findViewById(R.id.editText);
        leftImageView = (ImageView) rootView.findViewById(R.id.left_imageView);
        rightImageView = (ImageView) rootView.findViewById(R.id.right_imageView);

        editText.addTextChangedListener(createTextWatcher());

        editText.setHint(ResourceUtils.getString(R.string.type_here));
        editText.setOnImeBackListener(this);
        editText.setTextSize(AppPrefSetting.getInstance().getChatTextSize());
        // onTextTouch returns false, so the edit field still handles the touch itself (cursor,
        // focus, keyboard).
        editText.setOnTouchListener((v, event) -> ConversationTextBox.this.onTextTouch(v, event));

        rightImageView.setOnClickListener(createRightClickListener(activity));
        rightImageView.setOnTouchListener(createRightTouchListener(activity));
        ViewUtils.setEditTextColors(UIThemeManager.getmInstance().getText_primary_color(), UIThemeManager.getmInstance().getText_primary_new_design_with_opacity_color(), UIThemeManager.getmInstance().getAccent_color(), editText);
        editText.setHighlightColor(0xffb6b6b6);

        ViewUtils.setImageColor(UIThemeManager.getmInstance().getText_primary_color(), leftImageView);
        ViewUtils.setBackgroundColor((View) rootLayout, UIThemeManager.getmInstance().getRecycler_view_background_color());
    }


    public abstract View.OnClickListener createRightClickListener(Activity activity);
    public abstract TextWatcher createTextWatcher();
    public abstract View.OnTouchListener createRightTouchListener(Activity activity);
    public abstract View getRootView();

    /**
     * COMPOSING goes out only on the change from not composing, so a burst of keystrokes sends it
     * once and only reschedules the throttle.
     */
    final void startComposing() {
        if (!composing) {
            composing = true;
            listener.onChatStateChanged(ChatStateType.COMPOSING);
        }
        // Reports the paused state once typing has stopped for a while
        typingThrottle.schedule(() -> stopComposing());
    }

    /**
     * Clearing the flag makes the next keystroke report COMPOSING again; PAUSED is sent even when
     * no COMPOSING preceded it.
     */
    public final void stopComposing() {
        composing = false;
        listener.onChatStateChanged(ChatStateType.PAUSED);
    }

    /**
     * Null-tolerant length: a null sequence counts as 0.
     */
    static int lengthOf(CharSequence s) {
        if (s != null) {
            return s.length();
        } else {
            return 0;
        }
    }

    private void hideEmojiKeyboard() {
        if (!emojiShown) return;
        emojiShown = false;
        resetEmojiIcon();
        listener.onEmojiHidden();
    }

    /**
     * Showing takes effect at once with the keyboard icon; hiding is deferred by postDelayed with
     * 200, and hideEmojiKeyboard rechecks emojiShown, so a panel already hidden by then is left
     * alone.
     */
    final void toggleEmojiKeyboard() {
        if (emojiShown) {
            MessageActions.postDelayed(ConversationTextBox.this::hideEmojiKeyboard, 200);
        } else {
            emojiShown = true;
            leftImageView.setImageResource(R.drawable.ic_hardware_keyboard);
            listener.onEmojiShown();
        }
    }

    /**
     * Every argument is in dp and converted to pixels; the left padding is fixed at 52 dp and the
     * icon argument becomes the right padding, e.g. (v, 0, 52, 0) gives 52 dp on both sides and
     * none above or below.
     */
    protected static void applyPadding(View editText, int top, int icon, int bottom) {
        Context context = editText.getContext();
        editText.setPadding(
                (int)ViewUtils.dpToPx(context, 52),
                (int)ViewUtils.dpToPx(context, top),
                (int)ViewUtils.dpToPx(context, icon),
                (int)ViewUtils.dpToPx(context, bottom));
    }

    /**
     * Marks the emoji panel as hidden without changing the left icon, then fires onInputTouched
     * and onInputReleased back to back for every touch event.
     */
    private boolean onTextTouch(View view, MotionEvent event) {
        emojiShown = false;
        listener.onInputTouched();
        listener.onInputReleased();
        return false;
    }

    private void resetEmojiIcon() {
        leftImageView.setImageResource(R.drawable.ic_hardware_keyboard_alt);
    }

    public final void showKeyboard() {
        KeyboardUtils.requestFocusIfPresent(editText);
    }

    /**
     * The selection ends are ordered with min and max, so a backwards selection also works; a
     * selection from 3 to 7 is replaced by the emoji text, and with no cursor (start below 0) the
     * emoji is appended.
     */
    public final void insertEmoji(Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.text);
        } else {
            editText.getText().replace(Math.min(start, end),
                    Math.max(start, end), emojicon.text, 0,
                    emojicon.text.length());
        }
    }

    /**
     * Sends only an ACTION_DOWN for the Delete key, letting the field remove the selection or the
     * character before the cursor as a keyboard press would.
     */
    public final void deleteBackward() {
        KeyEvent event = new KeyEvent(
                0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
        editText.dispatchKeyEvent(event);
    }

    public final String getText() {
        return editText.getText().toString();
    }

    public final void setText(String text) {
        editText.setText(text);
    }

    private void clearText() {
        editText.setText("");
    }

    /**
     * Posting to the UI thread lets other threads call this; the text watcher then sees the field
     * become empty.
     */
    public final void clearTextOnUiThread(Activity activity) {
        activity.runOnUiThread(() -> clearText());
    }

    /**
     * Resets the flag and icon without telling the listener, unlike hideEmojiKeyboard.
     */
    public void resetEmoji() {
        emojiShown = false;
        resetEmojiIcon();
    }
}
