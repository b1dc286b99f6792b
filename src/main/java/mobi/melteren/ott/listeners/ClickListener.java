/*
 * Turns a view click into callback.onItemClick with the position fixed at construction, so one
 * callback can tell several views apart by number.
 */
package mobi.melteren.ott.listeners;

import android.view.View;

public final class ClickListener implements View.OnClickListener {

    final ClickCallback callback;
    final int position;

    public ClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        callback.onItemClick(position);
    }

    public interface ClickCallback {
        void onItemClick(int position);
    }
}
