/*
 * Matches the device address book against the server's member list, but only when READ_CONTACTS is
 * granted. onRun loads local contacts keyed by number, sends them all in one
 * SyncAllContactsRequest, and builds a UserProfile for each local contact. A contact with no
 * returned member gets a plain local profile; a matched one is filled from the member and copies
 * four values from any stored row. It then writes the profiles, splits the stored keys into those
 * touched by this sync and the rest, updates flags on both groups, records the sync in
 * preferences, posts CacheMarker and requests a contacts sync for a fixed account. BaseChatJob
 * decides on retries, and once the current run count exceeds 3, each failure also posts
 * CacheLoadException.
 */
package mobi.melteren.ott.logic.jobs.sync;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.ResponseMember;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.contacts.base.ContactModelRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.contacts.base.LocalContactData;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.contacts.syncall.SyncAllContactsRequest;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.BaseChatJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.sync.cache.CacheLoadException;
import mobi.melteren.ott.logic.jobs.sync.cache.CacheMarker;
import mobi.melteren.ott.logic.permissions.PermissionHelper;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;

public final class ContactsSyncJob extends BaseChatJob {

    public ContactsSyncJob() {
        super(JobPriorities.PRIORITY_DEFAULT);
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() throws IOException, WebserviceException {

        // Without the permission the run returns at once: nothing is written and no event is
        // posted.
        if (PermissionHelper.hasPermission(Manifest.permission.READ_CONTACTS)) {
            // The loader's contacts map is keyed by the number string and is read right after
            // construction.
            LocalContactsLoader localContactsLoader = new LocalContactsLoader(
                    AppPrefSetting.getInstance().getCountryCode(),
                    AppPrefSetting.getInstance().getCountryIso(),
                    true
            );

            // A null or empty map ends the run before any request, so the stored rows and the
            // sync-time preferences stay unchanged.
            if (localContactsLoader.contacts == null || localContactsLoader.contacts.size() == 0) {
                return;
            }

            // The array is sized to the map, and the loop fills one slot per key in keySet order,
            // so every slot is set; for example, 3 contacts fill slots 0, 1 and 2, and
            // contactsCount ends at 3.
            ContactModelRequest[] contactList = new ContactModelRequest[localContactsLoader.contacts.size()];

            int contactsCount = 0;
            for (String key : localContactsLoader.contacts.keySet()) {

                contactList[contactsCount] = new ContactModelRequest(
                        localContactsLoader.contacts.get(key).getAndroidName(),
                        key
                );

                contactsCount++;
            }

            // One request carries every local contact, and the response holds only the members the
            // server matched. If it throws, onRun exits before anything is written.
            List<ResponseMember> members = new SyncAllContactsRequest(
                            AppPrefSetting.getInstance().getUserId(),

                            contactList).sendRequest(MyApplication.getAppContext()).getMembers();

            ArrayList<String> keysToOverwrite = new ArrayList<>();

            // Runs parallel to members, so a number's index in this list is the index of its
            // member in members.
            ArrayList<String> switchedMemberPhoneNumbers = new ArrayList<>();

            for (ResponseMember member : members) {
                switchedMemberPhoneNumbers.add(member.getmPhoneNumber());
            }

            ArrayList<UserProfile> userProfiles = new ArrayList<>();

            String countryCode = AppPrefSetting.getInstance().getCountryCode();

            for (Map.Entry<String, LocalContactData> entry : localContactsLoader.contacts.entrySet()) {
                String userMobileNumber = entry.getKey();
                LocalContactData userLocalData = entry.getValue();

                ResponseMember pair = null;
                // If several members share a number, indexOf picks the first of them.
                if (switchedMemberPhoneNumbers.contains(userMobileNumber)) {
                    pair = members.get(switchedMemberPhoneNumbers.indexOf(userMobileNumber));
                }

                // With no server match, the contact is stored under its own number with blocked
                // true, visible false, online true and verified false. The local number, name and
                // avatar URI go through setPhotoPath, setLanguage and setBio.
                if (pair == null) {
                    keysToOverwrite.add(userMobileNumber);
                    UserProfile userProfile = new UserProfile.UserProfileBuilder()
                            .setUserId(userMobileNumber)
                            .setPhotoPath(userLocalData.getAndroidPhoneNumber())
                            .setBlocked(true)
                            .setVisible(false)
                            .setLanguage(userLocalData.getAndroidName())
                            .setBio(userLocalData.getAndroidAvatarUri())
                            .setOnline(true)
                            .setVerified(false)
                            .setEmail(LocalContactsLoader.formatPhoneNumber(countryCode, userLocalData.getAndroidPhoneNumber()))
                            .build();
                    userProfiles.add(userProfile);
                } else {
                    // A matched contact is keyed by the member's username instead of the number,
                    // so the username joins the keys touched by this sync.
                    keysToOverwrite.add(pair.getmUsername());

                    String memberNickname = pair.getNickname();

                    // The stored row, if any, only supplies pinned, notificationsEnabled, timeZone
                    // and favorite to the new profile.
                    UserProfile profile = ChatRepository.getInstance().dao.getUser(pair.getmUsername());
                    if(memberNickname == null){
                        memberNickname = "";
                    }

                    // Both branches build the same member-based profile; only this one copies the
                    // four stored values, which the other branch leaves unset.
                    if (profile != null) {

                        UserProfile profile1 = new UserProfile.UserProfileBuilder()
                                .setName(memberNickname)
                                .setRegion(pair.getMotto())
                                .setNickname(pair.getAvatarURL())
                                .setStatusText(pair.getmAvatarThumbnailUrl())
                                .setUserId(pair.getmUsername())
                                .setPhotoPath(userLocalData.getAndroidPhoneNumber())
                                .setBlocked(true)
                                .setMuted(pair.isOfficialUser())
                                .setVisible(pair.getCanReply())
                                .setLanguage(userLocalData.getAndroidName())
                                .setBio(userLocalData.getAndroidAvatarUri())
                                .setOnline(true)
                                .resetDeleted()
                                .setLastSeen(pair.getmLastActivity())
                                .setPinned(profile.pinned)
                                .setVerified(true)
                                .setPublic(profile.notificationsEnabled)
                                .setEmail(LocalContactsLoader.formatPhoneNumber(countryCode, userLocalData.getAndroidPhoneNumber()))
                                .setTimeZone(profile.timeZone)
                                .setNotificationsEnabled(profile.favorite)
                                .setPhone(pair.getSoroushId())
                                .setX(pair.getWeight())
                                .build();
                        userProfiles.add(profile1);
                    } else {
                        UserProfile profile1 = new UserProfile.UserProfileBuilder()
                                .setName(memberNickname)
                                .setRegion(pair.getMotto())
                                .setNickname(pair.getAvatarURL())
                                .setStatusText(pair.getmAvatarThumbnailUrl())
                                .setUserId(pair.getmUsername())
                                .setPhotoPath(userLocalData.getAndroidPhoneNumber())
                                .setBlocked(true)
                                .setMuted(pair.isOfficialUser())
                                .setVisible(pair.getCanReply())
                                .setLanguage(userLocalData.getAndroidName())
                                .setBio(userLocalData.getAndroidAvatarUri())
                                .setOnline(true)
                                .resetDeleted()
                                .setLastSeen(pair.getmLastActivity())
                                .setVerified(true)
                                .setEmail(LocalContactsLoader.formatPhoneNumber(countryCode, userLocalData.getAndroidPhoneNumber()))
                                .setPhone(pair.getSoroushId())
                                .setX(pair.getWeight())
                                .build();
                        userProfiles.add(profile1);
                    }
                }
            }


            // All profiles are written in one call after the loop, so a failure while building
            // them writes none.
            ChatRepository.getInstance().dao.insertUsers(userProfiles);

            // These are the repository keys that this sync did not touch.
            ArrayList<String> remainingKeys = getRemainingKeys(keysToOverwrite);

            // Each group has its flag cleared and then set: untouched keys with false first, then
            // touched keys with true.
            ChatRepository.getInstance().clearFlagInBatches(remainingKeys, false);
            ChatRepository.getInstance().setFlagInBatches(remainingKeys, false);
            ChatRepository.getInstance().clearFlagInBatches(keysToOverwrite, true);
            ChatRepository.getInstance().setFlagInBatches(keysToOverwrite, true);


            // Marks contacts as synced and stamps the sync with server time; apply writes both to
            // disk asynchronously.
            AppPrefSetting.getInstance().preferences.edit().putBoolean("mobi.melteren.ott.model.pref.PrefKeys.KEY_CONTACTS_SYNCED3", true).apply();
            AppPrefSetting.getInstance().preferences.edit().putLong("mobi.melteren.ott.model.pref.KEY_LAST_SYNC_ALL_CONTACTS_TIME", ServerClock.getServerTimeMillis()).apply();

            // The count is taken after the flag updates, so it reflects this sync.
            MyApplication.getInstance().contactCount = ChatRepository.getInstance().count();

            EventBus.getDefault().post(new CacheMarker());

            // The loader's map is cleared only after its last use above.
            localContactsLoader.contacts.clear();


            // Requests a manual, expedited contacts sync on a fixed account. addAccountExplicitly
            // runs on every sync; when the account already exists it returns false, and the sync
            // is still requested.
            Bundle settingsBundle = new Bundle();
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            Account account = new Account("soroush_account", "soroush-app.ir");
            AccountManager accountManager = (AccountManager) MyApplication.getAppContext().getSystemService(Context.ACCOUNT_SERVICE);
            accountManager.addAccountExplicitly(account, null, null);
            ContentResolver.requestSync(account, ContactsContract.AUTHORITY, settingsBundle);
        }

    }

    /**
     * Returns the keys in the repository's entries map that are absent from keys; for example,
     * stored a, b and c minus touched a and c leave [b]. A key missing from the map is simply
     * ignored by remove.
     */
    private static ArrayList<String> getRemainingKeys(ArrayList<String> keys) {

        ArrayList<String> remainedKeys = new ArrayList<>();

        HashMap<String, UserProfile> userProfileMap = ChatRepository.getInstance().getEntriesMap();

        for (String key : keys) {
            userProfileMap.remove(key);
        }

        for (HashMap.Entry<String, UserProfile> remainingEntries : userProfileMap.entrySet()) {
            remainedKeys.add(remainingEntries.getKey());
        }

        return remainedKeys;
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // This checks getCurrentRunCount, not the runCount argument; from run count 4 onward, each
        // failure posts the event before the base class decides whether to retry.
        if (getCurrentRunCount() > 3) {
            EventBus.getDefault().post(new CacheLoadException(throwable));
        }
        return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
    }

}
