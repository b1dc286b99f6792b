/*
 * Shows bot keyboard rows as buttons in a full-width popup. showItems starts a background thread
 * whose only job is to post the rebuild to the activity's UI thread. There, updateItems replaces
 * the buttons and computes a height capped by the caller's limit. It applies that height to the
 * popup and then reports it through the callback.
 */
package mobi.melteren.ott.view.conversation.bot;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.jobs.bot.keyboard.BotKeyboardRow;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.conversation.activities.messageactions.ChannelRules;

public final class BotPanePopup extends PopupWindow {
    private final Activity activity;
    private final BotPaneCallback listener;
    private LinearLayout frameLayout;

    public BotPanePopup(final Activity activity, final BotPaneCallback listener) {
        super();
        this.activity = activity;
        this.listener = listener;

        final View contentView = activity.getLayoutInflater().inflate(R.layout.fragment_bot_pane_layout, null);
        setContentView(contentView);
        setAnimationStyle(R.style.PopupAnimation);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Not focusable, so the popup does not take input focus from the window it is shown over.
        setFocusable(false);

        // Container that updateItems empties and refills with one button row per list entry.
        frameLayout = (LinearLayout) contentView.findViewById(R.id.frame_layout);

        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.linear_layout);
        linearLayout.setBackgroundColor(UIThemeManager.getmInstance().getRecycler_view_background_color());
    }

    public final void showItems(final ArrayList<BotKeyboardRow> list, final int height) {
        new Thread(() -> updateOnUiThread(list, height)).start();
    }

    /**
     * The list is a raw ArrayList here. If activity or frameLayout is null, the update is dropped
     * without notice.
     */
    private void updateOnUiThread(final ArrayList list, final int height) {
        if (activity != null && frameLayout != null) {
            activity.runOnUiThread(() -> updateItems(list, height));
        }
    }

    private void updateItems(final ArrayList list, final int maxHeight) {
        final int size = list.size();
        // Clearing first makes each call replace the previous rows instead of appending to them.
        frameLayout.removeAllViews();
        ChannelRules.addButtons(listener, list, size, frameLayout);

        // Each row takes 45dp plus 32dp of extra space, and each dp value is truncated to int
        // before use. At density 2 with three rows this gives 90*3 + 64 = 334px, and a maxHeight
        // of 300 cuts it to 300. An empty list yields only the 32dp part.
        int height = (int) ViewUtils.dpToPx(activity, 45.0F) * size;
        height += (int) ViewUtils.dpToPx(activity, 32.0F);
        if (height > maxHeight)
            height = maxHeight;
        setHeight(height);
        // The listener gets the same clamped value that was set on the popup.
        listener.onHeightChanged(height);
    }
}
