/*
 * Adapts a CompoundButton checked-state change to a one-method callback, passing on only the new
 * state and dropping the button.
 */
package mobi.melteren.ott.listeners;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final CheckedChangeCallback callback;
    final int tag;

    public CheckedChangeListener(CheckedChangeCallback callback) {
        this.callback = callback;
        tag = 2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton b, boolean isChecked) {
        // A null callback throws NullPointerException here on the first change.
        callback.onCheckedChange(isChecked);
    }

    public interface CheckedChangeCallback {
        void onCheckedChange(boolean isChecked);
    }
}
