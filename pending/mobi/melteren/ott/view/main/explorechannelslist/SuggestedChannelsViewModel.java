/*
 * Declares a view model exposing a LiveData list of channels; the class itself never assigns it.
 */
package mobi.melteren.ott.view.main.explorechannelslist;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import java.util.List;

import mobi.melteren.ott.provider.channel.Channel;

public class SuggestedChannelsViewModel extends ViewModel {
    public LiveData<List<Channel>> channels;
}
