/*
 * TextWatcher that calls its OnTextChangeListener only when an edit actually changes the text.
 */
package mobi.melteren.ott.view.conversation.groupinfo;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {

    private OnTextChangeListener listener;
    private String previousText;

    public SearchTextWatcher(OnTextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Snapshot of the text before the edit, compared in onTextChanged.
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String currentText = s.toString();
        // An edit that leaves the text equal, such as replacing "a" with "a", does not notify.
        if (previousText != null && !previousText.equals(currentText))
            listener.change(currentText);
        previousText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
