/*
 * Holds a LiveData list of recent emoji; the class defines no method that fills it.
 */
package mobi.melteren.ott.view.conversation.emojisticker.emoji;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import mobi.melteren.ott.provider.recentemoji.RecentEmoji;

public class EmojiViewModel extends ViewModel {

    LiveData<List<RecentEmoji>> emojis;

}
