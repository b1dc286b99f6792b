/*
 * Exposes a public LiveData user profile; the class has no methods that set it.
 */
package mobi.melteren.ott.view.newdesign.mainpage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import mobi.melteren.ott.provider.chat.UserProfile;

public class MainActivityViewModel extends ViewModel {
    public LiveData<UserProfile> user;


}
