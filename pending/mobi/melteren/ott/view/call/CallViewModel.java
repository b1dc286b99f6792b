package mobi.melteren.ott.view.call;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import mobi.melteren.ott.provider.contact.Contact;

/**
 * Holds the contact for a call screen; ViewModel keeps it across configuration changes.
 */
public class CallViewModel extends ViewModel {

    LiveData<Contact> contact;


}
