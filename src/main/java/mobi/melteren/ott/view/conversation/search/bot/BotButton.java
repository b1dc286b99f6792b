/*
 * Wraps the bot icon inside a given view, tints it with the theme's text colour and tracks whether
 * the bot is active.
 */
package mobi.melteren.ott.view.conversation.search.bot;

import android.view.View;
import android.widget.ImageView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;

public final class BotButton {

    public ImageView imageView;
    public boolean active = false;

    /**
     * The view must contain bot_imageView, and the listener receives the icon's clicks.
     */
    public BotButton(final View v, final View.OnClickListener listener) {
        imageView = v.findViewById(R.id.bot_imageView);
        imageView.setOnClickListener(listener);

        ViewUtils.setImageColor(UIThemeManager.getmInstance().getText_primary_color(), imageView);
    }


    public final boolean isInactive() {
        return !active;
    }

    /**
     * Marks the button inactive and restores the slashed bot icon.
     */
    public final void reset() {
        this.active = false;
        setIcon(R.drawable.ic_slash_bot);
    }

    public final void setIcon(final int resId) {
        imageView.setImageResource(resId);
    }


}
