package mobi.melteren.ott.view.conversation.emojisticker.emoji;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import java.util.List;

import mobi.melteren.ott.provider.emoji.Emoji;

/**
 * Emoji list held as LiveData, surviving configuration changes with the ViewModel.
 */
public class EmojiViewModel extends ViewModel {

    LiveData<List<Emoji>> emojis;

}
