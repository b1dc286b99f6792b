package mobi.melteren.ott.view.settings.mainsettings;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import mobi.melteren.ott.provider.contact.Contact;

/**
 * Current user's contact for the settings list; null until assigned.
 */
public class MainSettingListViewModel extends ViewModel {
    public LiveData<Contact> user;
}
