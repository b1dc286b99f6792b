/*
 * Exposes a public LiveData user profile, set from outside since the class has no methods.
 */
package mobi.melteren.ott.view.contact.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import mobi.melteren.ott.provider.chat.UserProfile;

public class ContactProfileViewModel extends ViewModel {

    public LiveData<UserProfile> contact;
}
