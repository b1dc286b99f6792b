package mobi.melteren.ott.view.newdesign.mainpage;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import mobi.melteren.ott.provider.contact.Contact;

/**
 * Current user's contact, observed by the main page; null until assigned.
 */
public class MainActivityViewModel extends ViewModel {
    public LiveData<Contact> user;


}
