package mobi.melteren.ott.view.conversation.emojisticker;

import android.view.View;

import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon;

/**
 * One emoji page of the emoji/sticker pane; a chosen emoji goes to the page's callbacks.
 */
public abstract class EmojiPageBase {

    /**
     * Where a page sends the emoji the user chose.
     */
    public interface Callbacks {
        void onEmojiSelected(Emojicon emojicon);
    }

    public Callbacks callbacks;

    public abstract View getView();

    public abstract int getEmojiCount();
}
