package mobi.melteren.ott.view.conversation.emojisticker;

import android.view.View;

/**
 * One sticker page of the emoji/sticker pane; a chosen sticker goes to the pane's listener.
 */
public abstract class EmojiStickerPage {

    public EmojiStickerPopup.Listener listener;

    public abstract View getView();

    public abstract int getItemCount();
}
