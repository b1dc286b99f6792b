package mobi.melteren.ott.logic.jobs.sync;

import java.util.HashMap;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.contacts.base.LocalContactData;
import mobi.melteren.ott.logic.jobs.BaseChatJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;

/**
 * The lighter contact sync: compares the phone's contacts with the stored ones (both keyed by the
 * international phone number) and starts the full ContactsSyncJob only when the address book changed.
 */
public final class ContactsSyncTask extends BaseChatJob {
    private final transient LocalContactsLoader localContactsLoader;
    private final transient HashMap<String, LocalContactData> storedContacts;

    public ContactsSyncTask(LocalContactsLoader localContactsLoader, HashMap<String, LocalContactData> storedContacts) {
        super(JobPriorities.PRIORITY_DEFAULT);
        this.localContactsLoader = localContactsLoader;
        this.storedContacts = storedContacts;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        boolean changed = !localContactsLoader.contacts.keySet().equals(storedContacts.keySet());
        localContactsLoader.contacts.clear();
        if (changed) {
            MyApplication.getInstance().addJob(new ContactsSyncJob());
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }
}
