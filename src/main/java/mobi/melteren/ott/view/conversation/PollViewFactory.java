package mobi.melteren.ott.view.conversation;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.view.conversation.callbacks.SelectionCallback;

/**
 * Builds a poll message's option and comment views. What the user picks or types is kept in the
 * message's bundle (MyApplication.getMessageBundle) under the keys made here, so a rebound row
 * shows it again and the submit button reads it.
 */
public final class PollViewFactory {

    private PollViewFactory() {
    }

    public static String getCommentKey(String messageId, int index) {
        return messageId + "_comment_" + index;
    }

    public static String getCheckBoxKey(String messageId, String optionId) {
        return messageId + "_checkbox_" + optionId;
    }

    public static String getRadioButtonKey(String messageId, String optionId) {
        return messageId + "_radio_" + optionId;
    }

    /**
     * The comment input; its text is stored under getCommentKey(messageId, 1) as it is typed.
     */
    public static EditText createEditText(Context context, final String messageId, String hint, boolean isMine) {
        EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setTextDirection(isMine ? EditText.TEXT_DIRECTION_LOCALE : EditText.TEXT_DIRECTION_FIRST_STRONG);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                bundle(messageId).putString(getCommentKey(messageId, 1), s.toString());
            }
        });
        return editText;
    }

    /**
     * An option of a multiple-choice poll; its state is stored under getCheckBoxKey.
     */
    public static CheckBox createCheckBox(Context context, final String messageId, final String optionId, final boolean isDefaultSelected, final SelectionCallback callback) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            bundle(messageId).putBoolean(getCheckBoxKey(messageId, optionId), checked);
            // A change made by binding (not by the user) only restores the stored state.
            if (button.isPressed()) {
                callback.onSelectionChanged(messageId, checked, !isDefaultSelected);
            }
        });
        return checkBox;
    }

    /**
     * An option of a single-choice poll; its state is stored under getRadioButtonKey, and
     * selecting it clears the message's other options (their buttons share one RadioGroup).
     */
    public static RadioButton createRadioButton(Context context, final String messageId, final String optionId, final boolean isDefaultSelected, final SelectionCallback callback, boolean isMine) {
        RadioButton radioButton = new RadioButton(context);
        radioButton.setTextDirection(isMine ? RadioButton.TEXT_DIRECTION_LOCALE : RadioButton.TEXT_DIRECTION_FIRST_STRONG);
        radioButton.setOnCheckedChangeListener((button, checked) -> {
            Bundle bundle = bundle(messageId);
            bundle.putBoolean(getRadioButtonKey(messageId, optionId), checked);
            if (button.isPressed() || !checked) {
                callback.onSelectionChanged(messageId, checked, !isDefaultSelected);
            }
        });
        return radioButton;
    }

    private static Bundle bundle(String messageId) {
        return MyApplication.getInstance().getMessageBundle(messageId);
    }
}
