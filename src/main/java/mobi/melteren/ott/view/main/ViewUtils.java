package mobi.melteren.ott.view.main;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import mobi.melteren.ott.MyApplication;

/**
 * Keyboard handling for inputs that sit inside list rows (a poll's comment input).
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * view may be null (a poll without a comment input): nothing to hide then.
     */
    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * An input of conversation conversationId took the focus: that conversation is the open one.
     */
    public static void onInputFocused(String conversationId) {
        MyApplication.getInstance().currentChatId = conversationId;
    }
}
