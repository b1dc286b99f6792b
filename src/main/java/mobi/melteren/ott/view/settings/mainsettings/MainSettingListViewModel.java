/*
 * Exposes a public LiveData user profile; the class itself never assigns it.
 */
package mobi.melteren.ott.view.settings.mainsettings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import mobi.melteren.ott.provider.chat.UserProfile;

public class MainSettingListViewModel extends ViewModel {
    public LiveData<UserProfile> user;
}
