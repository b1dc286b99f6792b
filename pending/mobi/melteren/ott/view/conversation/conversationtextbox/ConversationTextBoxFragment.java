/*
 * Runs the message input bar of a conversation. It binds the edit text and icon views, forwards
 * send and record events to the host activity, which must implement IConversationTextBoxFragment,
 * and drives a push-to-talk recording flow. startRecording locks orientation, vibrates, resets
 * recordSeconds and starts a RecordCountDownTimer before animating; stopRecording reverses the
 * animation and unlocks orientation, and onRecordEnd reports a finish only when recordSeconds is
 * at least 1. The listener and runnable helpers are built with a reference to this fragment, and
 * onPause cancels a recording still in progress.
 */
package mobi.melteren.ott.view.conversation.conversationtextbox;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.data.prefs.AppSettings;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.EmojiconEditText;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.OnImeBackListener;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon;

public class ConversationTextBoxFragment extends Fragment implements OnImeBackListener {

    EmojiconEditText editText;
    ImageView rightImage;
    ImageView leftImage;
    ImageView attachImage;
    TextView slideText;
    TextView recordLengthText;
    FrameLayout pttLayout;
    FrameLayout.LayoutParams slideLayoutParams;
    boolean keyboardShown = false;
    boolean isLocked = false;
    Timer pollTimer = null;
    boolean wasPaused = false;
    boolean isPttActive = false;
    int recordSeconds = 0;
    boolean isCancelled = false;
    /**
     * Set in onAttach from the host activity; every record and send callback goes through it, so
     * it must be set before the views are used.
     */
    IConversationTextBoxFragment listener;
    private View rootView;
    private CountDownTimer recordTimer;
    private FrameLayout textLayout;
    private TextWatcher textWatcher = new MessageTextWatcher(this);

    /**
     * Must run after rootView is inflated in onCreateView, since every lookup goes through it.
     */
    private void bindViews() {
        editText = (EmojiconEditText) rootView.findViewById(R.id.editText);
        leftImage = (ImageView) rootView.findViewById(R.id.left_imageView);
        rightImage = (ImageView) rootView.findViewById(R.id.right_imageView);
        attachImage = (ImageView) rootView.findViewById(R.id.attach_imageView);
        slideText = (TextView) rootView.findViewById(R.id.slide_textView);
        recordLengthText = (TextView) rootView.findViewById(R.id.record_length_textView);

        textLayout = (FrameLayout) rootView.findViewById(R.id.text_layout);
        pttLayout = (FrameLayout) rootView.findViewById(R.id.ptt_layout);

        slideLayoutParams = (FrameLayout.LayoutParams) slideText.getLayoutParams();

        editText.addTextChangedListener(textWatcher);

        // Caps the message at 100000 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(100000)};
        editText.setFilters(filters);
        editText.setOnImeBackListener(this);
        // Font size comes from AppSettings, so the text box follows the user's setting.
        int textSize = AppSettings.getInstance().getFontSize();

        editText.setTextSize(textSize);

        editText.setOnClickListener(new EditTextClickListener(this));

        rightImage.setOnClickListener(new RightImageClickListener(this));

        attachImage.setOnClickListener(new AttachClickListener(this));

        leftImage.setOnClickListener(new LeftImageClickListener(this));

        // The push-to-talk layout starts fully transparent and is shown by the recording
        // animations.
        pttLayout.setAlpha(0);
        // 84 dp converted to pixels is the slide limit passed to the record touch listener,
        // together with a Handler for its delayed work.
        int maxSlide = (int) ViewUtils.dpToPx(getActivity(), 84);
        Handler handler = new Handler();

        rightImage.setOnTouchListener(new RecordTouchListener(this, maxSlide, handler));
    }

    /**
     * Any earlier timer is cancelled first so two never count at once. The new one runs 302000 ms
     * with 1000 ms ticks, which is at most 302 ticks.
     */
    private void startRecordTimer() {

        if (recordTimer != null) {
            recordTimer.cancel();
        }

        recordSeconds = 0;
        recordTimer = new RecordCountDownTimer(this, 302000L, 1000L);

        recordTimer.start();
    }

    final void onRecordStart() {

        listener.onRecordStarted();

    }

    final void onRecordCancel() {

        if (recordTimer != null) {
            recordTimer.cancel();
        }

        listener.onRecordCanceled();
    }

    /**
     * Example: a release after half a second leaves recordSeconds at 0, so the host gets
     * onRecordCanceled rather than onRecordFinished.
     */
    final void onRecordEnd() {
        if (recordTimer != null) {
            recordTimer.cancel();
        }

        // recordings shorter than a second are dropped
        if (recordSeconds < 1) {

            listener.onRecordCanceled();
        } else {

            listener.onRecordFinished();

        }
    }

    /**
     * The animation is posted 25 ms later, after the timer has already started.
     */
    final void startRecording() {
        ViewUtils.lockOrientation(getActivity());
        ViewUtils.vibrate(getActivity(), 40);

        startRecordTimer();

        new Handler().postDelayed(new StartRecordingAnimation(this), 25);

    }

    final void stopRecording() {
        ViewUtils.vibrate(getActivity(), 40);

        new Handler().postDelayed(new StopRecordingAnimation(this), 25);

        // The text layout is restored 500 ms later, after the 25 ms stop animation has started.
        new Handler().postDelayed(new RestoreTextLayoutRunnable(this), 500);
        ViewUtils.unlockOrientation(getActivity());
    }

    public void deleteLastChar() {

        // A synthetic DEL key-down makes the edit text delete exactly as a soft-keyboard backspace
        // would.
        KeyEvent deleteKeyEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        editText.dispatchKeyEvent(deleteKeyEvent);
    }


    public void showMessage(final String text) {

        getActivity().runOnUiThread(new ShowMessageRunnable(this, text));
    }


    public void insertEmoji(Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }

        // A negative start means no cursor, so the emoji is appended. Otherwise the selection is
        // replaced, and min and max cover a reversed selection: start 5 and end 2 replace
        // characters 2 to 5.
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText()
                    .replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
        }
    }

    public String getText() {

        return editText.getText()
                .toString();
    }

    public void onKeyboardHidden() {

        // Posted to the UI thread so it can be called from any thread.
        getActivity().runOnUiThread(new KeyboardHiddenRunnable(this));

    }

    public void showKeyboardIcon() {

        // Clears the keyboard flag and switches the left icon to the keyboard image.
        keyboardShown = false;
        leftImage.setImageResource(R.drawable.ic_hardware_keyboard_alt);
    }

    public void hideKeyboard() {

        //Hide keyboard
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void toggleKeyboard() {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard for the edit text's window and then gives the edit text focus.
        imm.toggleSoftInputFromWindow(editText.getWindowToken(), 0, 0);
        editText.requestFocus();
    }

    @Override
    public void onSendClicked() {

        listener.onSendMessage();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(final Activity activity) {

        super.onAttach(activity);

        try {
            // The host activity must implement the interface; otherwise the cast fails and is
            // rethrown with the activity's name in the message.
            listener = (IConversationTextBoxFragment) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IConversationTextBoxFragment");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_conversation_text_box, container, false);
        bindViews();

        return rootView;
    }

    @Override
    public void onPause() {

        super.onPause();

        // A recording still in progress when the fragment pauses is stopped, the edit text is
        // re-enabled, and the host is told it was canceled, never finished.
        if (isPttActive) {
            wasPaused = true;
            stopRecording();
            editText.setEnabled(true);
            onRecordCancel();
        }
    }
}
