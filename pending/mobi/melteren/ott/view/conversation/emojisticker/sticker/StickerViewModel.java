package mobi.melteren.ott.view.conversation.emojisticker.sticker;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import java.util.List;

import mobi.melteren.ott.provider.sticker.Sticker;

/**
 * Sticker list held as LiveData; package-private, so only this package sets it.
 */
public class StickerViewModel extends ViewModel {
    LiveData<List<Sticker>> stickers;
}
