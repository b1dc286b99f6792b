/*
 * Holds a LiveData user profile that the class itself never assigns.
 */
package mobi.melteren.ott.view.call;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import mobi.melteren.ott.provider.chat.UserProfile;

public class CallViewModel extends ViewModel {

    LiveData<UserProfile> contact;


}
