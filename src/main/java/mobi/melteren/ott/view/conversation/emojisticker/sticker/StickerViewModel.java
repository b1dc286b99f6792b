/*
 * Holds a LiveData list of stickers; the class defines no method that fills it.
 */
package mobi.melteren.ott.view.conversation.emojisticker.sticker;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import mobi.melteren.ott.provider.stickers.Sticker;

public class StickerViewModel extends ViewModel {
    LiveData<List<Sticker>> stickers;
}
