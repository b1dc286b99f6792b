/*
 * Background job that updates the current user's profile on the web service and mirrors it in the
 * local chat database, uploading a new avatar first when asked. For a local image, onRun saves a
 * PNG thumbnail to the cache, queues the original and the thumbnail for upload and returns; the
 * transfer listener then stores the returned URLs and calls updateProfile. Otherwise onRun picks
 * the URLs itself and calls updateProfile directly. updateProfile sends the names and avatar URL,
 * then saveToDatabase updates or inserts the user row and posts AvatarUpdatedEvent. Failures are
 * posted on the default EventBus instead of being retried.
 */
package mobi.melteren.ott.logic.jobs.profile.avatar.upload;

import android.graphics.Bitmap;
import android.net.Uri;

import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

import mobi.melteren.componentsutils.useragent.thumbnail.ThumbnailHelper;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.WebServiceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.utils.NameEncoder;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.CacheManager;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.profile.avatar.errors.AvatarUpdatedEvent;
import mobi.melteren.ott.logic.jobs.profile.avatar.errors.RequestFailedException;
import mobi.melteren.ott.logic.jobs.profile.avatar.errors.ThrowableJobException;
import mobi.melteren.ott.logic.jobs.sync.LocalContactsLoader;
import mobi.melteren.ott.logic.jobs.transmit.atus.QueueIds;
import mobi.melteren.ott.logic.transfer.TransferListener;
import mobi.melteren.ott.logic.transfer.TransferManager;
import mobi.melteren.ott.logic.webservice.UserServiceFacade;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

public final class AvatarUploadJob extends BaseJob {

    /**
     * Path of the image to upload, read only when isLocal is true; a null or empty value there
     * clears both URLs instead.
     */
    private String localPath;
    /**
     * Kept in a field so the upload callback can write the returned URLs back into this job and
     * finish the profile update.
     */
    private TransferListener listener;
    /**
     * Starts empty; in the non-local path both URLs stay empty when the user has no stored
     * profile.
     */
    private String avatarUrl = "";
    private String thumbUrl = "";
    private String firstName;
    private String lastName;
    private String bio;
    /**
     * Chooses between uploading localPath and reusing the URLs already stored for the user.
     */
    private boolean isLocal;

    public AvatarUploadJob(String localPath, String firstName, String lastName, boolean isLocal, String bio) {
        super(JobPriorities.PRIORITY_HIGH);
        this.isLocal = isLocal;
        this.localPath = localPath;
        // Null names become empty so the full name built in updateProfile never contains "null";
        // bio is kept exactly as given.
        this.firstName = (firstName == null) ? "" : firstName;
        this.lastName = (lastName == null) ? "" : lastName;
        this.bio = bio;

        listener = new TransferListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int id, Object result) {
                // Exceptions are forwarded as they are; any other result is read as a server JSON
                // reply whose ResultCode and ResultMessage become a WebServiceException.
                if (result instanceof Exception) {
                    // failed
                    EventBus.getDefault().post(new RequestFailedException(id, (Exception) result));
                } else {
                    // report the server result as an error
                    try {
                        EventBus.getDefault().post(new RequestFailedException(id, new WebServiceException(((JSONObject) result).getInt("ResultCode"), ((JSONObject) result).getString("ResultMessage"), new JSONObject())));
                    } catch (JSONException e) {
                        // Posted when the reply lacks either key, so the failure is still
                        // reported.
                        EventBus.getDefault().post(new RequestFailedException(id, e));
                    }

                }
            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onResult(String profileImageUrl, String thumbnailUrl, String result) {
                avatarUrl = profileImageUrl;
                thumbUrl = thumbnailUrl;

                // update user's profile with a new thumbnail or just update profile
                try {
                    // This runs in the transfer callback, outside onRun, so shouldReRunOnThrowable
                    // never sees these failures; catching them here is what reports them.
                    updateProfile();
                } catch (Exception e) {
                    EventBus.getDefault().post(new ThrowableJobException(e));
                }
            }
        };
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws IOException, WebserviceException {
        final String userId = AppPrefSetting.getInstance().getUserId();

        if (isLocal) {
            // Example: isLocal with "" skips the upload, falls to the else branch, sets both URLs
            // to null and updates the profile with them.
            if (localPath != null && !localPath.isEmpty()) {
                // The thumbnail is written as a PNG in the cache, with a file name built from the
                // encoded user id.
                Bitmap original = ThumbnailHelper.getImageThumbnail(localPath);

                // decide where to save it
                String localPath2 = CacheManager.getInstance().getFilePath(NameEncoder.encode(userId) + ".png");

                // save it
                ThumbnailHelper.saveBitmap(original, localPath2);

                // upload it
                TransferManager.getInstance().upload(Uri.fromFile(new File(localPath)), Uri.fromFile(new File(localPath2)), QueueIds.AVATAR, listener);

                // Returns before updateProfile; the listener's onResult runs it once the upload
                // reports its URLs.
                return;
            } else {
                avatarUrl = null;
                thumbUrl = null;
            }

        } else {
            // find the user
            ChatRepository.getInstance();
            UserProfile profile = ChatRepository.dao.getUser(userId);
            if (profile != null) {
                // The stored avatar and thumbnail URLs are read from the nickname and statusText
                // fields, the same fields that saveToDatabase fills for a new entry.
                avatarUrl = profile.nickname;
                thumbUrl = profile.statusText;
            }
        }

        // update user's profile with a new thumbnail or just update profile
        updateProfile();
    }

    /**
     * Only avatarUrl is sent to the server; thumbUrl is stored locally only. Example: firstName
     * "Ana" and lastName "" give the full name "Ana" after trim.
     */
    private void updateProfile() throws IOException, WebserviceException {
        final String userId = AppPrefSetting.getInstance().getUserId();
        // gcmToken holds the cellphone preference value; saveToDatabase stores it and builds the
        // email from it.
        final String gcmToken = AppPrefSetting.getInstance().getCellphone();
        // the nickname is the full name, as the profile screen sends it
        UserServiceFacade.setProfile(avatarUrl, firstName, lastName, (firstName + " " + lastName).trim(), null, false);

        // save locally
        saveToDatabase(userId, gcmToken);
    }

    private void saveToDatabase(String userId, String gcmToken) {
        String localKey = AppPrefSetting.getInstance().getLocalKey();

        ChatRepository.getInstance();
        // An existing row keeps its blocked, muted, visible, language and stored bio values and
        // receives the new names, URLs and bio; a missing row is built fresh with the same field
        // mapping that onRun reads back.
        if (ChatRepository.exists(userId)) {
            // exists
            // find the user
            ChatRepository.getInstance();
            UserProfile profile = ChatRepository.dao.getUser(userId);
            ChatRepository.getInstance();
            ChatRepository.updateEntry(
                    firstName,
                    lastName,
                    avatarUrl,
                    thumbUrl,
                    userId,
                    gcmToken,
                    profile.blocked,
                    profile.muted,
                    profile.visible,
                    profile.language,
                    profile.bio,
                    true, LocalContactsLoader.buildEmail(localKey, gcmToken), bio
            );

        } else {
            // new entry
            UserProfile user = new UserProfile.UserProfileBuilder()
                    .setName(firstName)
                    .setRegion(lastName)
                    .setNickname(avatarUrl)
                    .setStatusText(thumbUrl)
                    .setUserId(userId)
                    .setPhotoPath(gcmToken)
                    .setPhone(bio)
                    .setEmail(LocalContactsLoader.buildEmail(localKey, gcmToken))
                    .build();

            ChatRepository.getInstance();
            ChatRepository.dao.insertUser(user);
        }

        // Posted after either branch, once the local write has returned.
        EventBus.getDefault().post(new AvatarUpdatedEvent());
    }

    @Override
    public void onCancel(int i, Throwable throwable) {

    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int i, int i1) {
        // Every throwable is logged and posted, and CANCEL ends the job without a retry, so a
        // single failure is final.
        Crashlytics.logException(throwable);
        EventBus.getDefault().post(new ThrowableJobException(throwable));
        return RetryConstraint.CANCEL;
    }
}
