/*
 * Input bar whose right icon turns into a tick on every text change and, when tapped, sends the
 * trimmed text through onSendTrimmedText. A LengthFilter caps the field at 4000 characters, or
 * 1000 under the short limit, and the watcher shows a toast once the length reaches the cap. The
 * left icon toggles the shared emoji panel, and the right-icon touch listener never consumes
 * events.
 */
package mobi.melteren.ott.view.conversation.search;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;

public final class EditMessageView extends ConversationTextBox {
    boolean shortLimit;

    public EditMessageView(Activity activity, TextBoxListener listener) {
        super(activity, listener, R.layout.conversation_edit_box_view);

        InputFilter[] inputFilters = new InputFilter[1];
        // shortLimit has not been set yet at this point, so the first filter is always the 4000
        // cap; setShortLimit later does not replace it, and only setTextWithLimit installs a new
        // filter.
        inputFilters[0] = new InputFilter.LengthFilter(maxLengthFor(shortLimit));
        editText.setFilters(inputFilters);
        editText.requestFocus();

        leftImageView.setOnClickListener(v -> onEmojiClick(v));
    }

    private void onEmojiClick(View view) {
        toggleEmojiKeyboard();
    }

    @Override
    public final TextWatcher createTextWatcher() {
        return new TextWatcher() {
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = lengthOf(s);
                startComposing();
                rightImageView.setImageResource(R.drawable.ic_edit_tick);
                ViewUtils.setImageColor(rightImageView, UIThemeManager.getmInstance().getAccent_color());
                int maxLength = maxLengthFor(shortLimit);
                // The filter stops input at the cap, so the toast fires when the text length
                // equals it, e.g. on the 4000th character, and again on every change while it
                // stays there.
                if (length >= maxLength) {
                    Context context = EditMessageView.this.editText.getContext();
                    Toast.makeText(context, context.getString(R.string.the_maximum_count_character,
                                    new Object[]{String.valueOf(maxLength)}),
                            Toast.LENGTH_SHORT).show();
                }
            }

            public final void afterTextChanged(Editable s) {
            }
        };
    }

    private void onSendClick(View view) {
        // There is no empty check: whitespace-only input is sent as an empty string.
        listener.onSendTrimmedText(editText.getText().toString().trim());
    }

    @Override
    public final View.OnClickListener createRightClickListener(Activity activity) {
        return v -> onSendClick(v);
    }


    public final void setTextOnUiThread(Activity activity, String text, boolean shortLimit) {
        activity.runOnUiThread(() -> setTextWithLimit(text,shortLimit));
    }

    /**
     * Places the cursor after the new text and swaps in a filter for the given limit; the toast
     * threshold in the watcher still reads the shortLimit field, which this argument does not
     * change.
     */
    private void setTextWithLimit(String text, boolean shortLimit) {
        setText(text);
        editText.setSelection(editText.getText().length());
        InputFilter[] filters = new InputFilter[1];
        int maxLength = maxLengthFor(shortLimit);
        filters[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(filters);
    }

    @Override
    public final View getRootView() {
        return rootView;
    }

    public final void setShortLimit(boolean shortLimit) {
        this.shortLimit = shortLimit;
    }

    /**
     * 1000 under the short limit, 4000 otherwise.
     */
    static int maxLengthFor(boolean shortLimit) {
        return shortLimit ? 1000 : 4000;
    }

    /**
     * Returning false leaves the event to the view, so taps still reach the click listener.
     */
    private static boolean onRightTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final View.OnTouchListener createRightTouchListener(Activity activity) {
        return (v, event) -> onRightTouch(v, event);
    }
}
