package mobi.melteren.ott.view.contact.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import mobi.melteren.ott.provider.contact.Contact;

/**
 * Exposes a contact as LiveData so the profile screen observes updates.
 */
public class ContactProfileViewModel extends ViewModel {

    public LiveData<Contact> contact;
}
