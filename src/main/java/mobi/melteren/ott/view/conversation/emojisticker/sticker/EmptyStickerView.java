/*
 * Acts as a sticker page with nothing in it. It inflates a placeholder layout into a frame, tints
 * that layout's button with the current accent colour, and opens the sticker market when the
 * button is tapped. The page always reports zero items.
 */
package mobi.melteren.ott.view.conversation.emojisticker.sticker;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPage;
import mobi.melteren.ott.view.tools.ActivityNavigator;

public final class EmptyStickerView extends EmojiStickerPage {

    private Activity activity;
    private FrameLayout container;
    private View emptyView;

    public EmptyStickerView(Activity activity) {
        this.activity = activity;

        container = new FrameLayout(this.activity);

        // With a null parent, the layout_ attributes on the layout's root are ignored; addView
        // later gives it the FrameLayout's default parameters.
        emptyView = this.activity.getLayoutInflater().inflate(R.layout.sticker_empty_layout, null, false);

        final Button goToStickerMarketButton = emptyView.findViewById(R.id.goToStickerMarketButton);
        ViewUtils.setButtonTint(goToStickerMarketButton, UIThemeManager.getmInstance().getAccent_color());

        goToStickerMarketButton.setOnClickListener(this::openStickerMarket);

        container.addView(emptyView);
    }

    private void openStickerMarket(View view) {
        ActivityNavigator.startStickerMarket(activity);
    }

    @Override
    public View getView() {
        return this.container;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
