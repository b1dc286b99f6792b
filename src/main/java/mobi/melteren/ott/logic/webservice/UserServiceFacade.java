/*
 * Static wrappers for the account and profile web services. activate does extra work: it sends the
 * activation request with the client credentials from WebservicePreferences. It then derives a key
 * from the returned user name and the intent's timestamp and nonce, decrypts the returned token
 * and saves it under "Token". The other methods build a request under the stored user name from
 * AppPrefSetting, run it with the application context and return the response. lookupLink also
 * attaches a parsed lookup object to its response.
 */
package mobi.melteren.ott.logic.webservice;

import android.os.Build;
import android.util.Base64;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.lib_webservicescomponent.utils.CryptoHelper;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.helpers.hash.HashHelper;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.helpers.DeviceInfo;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.activation.ActivationResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.activation.ActivationTask;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ArchiveRetrieveMode;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.LookupLinkCall;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.LookupLinkResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.LookupResponseFactory;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.profile_image_list.ProfileImageListResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.profile_image_list.ProfileImageListTask;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.remove_profile_image.RemoveProfileImageResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.remove_profile_image.RemoveProfileImageTask;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.setactive_profile_image.SetActiveProfileImageResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.setactive_profile_image.SetActiveProfileImageTask;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.setprofile.SetProfileResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.setprofile.SetProfileTask;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report.SendReportOperation;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report.SendReportResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report.base.ReportData;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report.base.ReportType;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.user_window_archive.UserWindowArchiveResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.user_window_archive.UserWindowArchiveTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserServiceFacade {

    /**
     * Sends the activation request and, on a response, stores the decrypted token.
     *
     * @return the activation response
     */
    public static ActivationResponse activate(String phone, String token, String intent)
            throws IOException, NoSuchAlgorithmException, WebserviceException {
        WebservicePreferences.init(MyApplication.getAppContext());
        String client_id = WebservicePreferences.getClientId();
        WebservicePreferences.init(MyApplication.getAppContext());
        String client_key = WebservicePreferences.getClientKey();
        String decyptedToken = null;
        JSONObject jsonIntent = null;
        ActivationTask activationTask = null;
        try {
            // intent must be JSON text. It is sent with the request and read again afterwards for
            // ClientNonce and ClientTimestamp.
            jsonIntent = new JSONObject(intent);
            activationTask = new ActivationTask(client_key, client_id, phone, token, jsonIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActivationResponse activationResponse = activationTask.execute(MyApplication.getAppContext());
        if (activationResponse != null) {
            try {
                String nonce = jsonIntent.getString("ClientNonce");
                String timeStamp = jsonIntent.getString("ClientTimestamp");
                // The key material is user name, then timestamp, then nonce, joined with no
                // separators and then hashed. For example, user u1, timestamp 100 and nonce ab
                // give "u1100ab". Changing the order changes the key, and the token will not
                // decrypt.
                String clientPassword = activationResponse.getUserName() + timeStamp + nonce;
                String key = HashHelper.hash(clientPassword);
                // The IV arrives Base64-encoded in the response and is decoded to raw bytes before
                // decryption.
                byte[] iv = Base64.decode(activationResponse.getIv(), Base64.DEFAULT);
                // CryptoHelper keeps its key and its result in static fields. setKey must
                // therefore run before decrypt, and decryptedText is read right after.
                CryptoHelper.setKey(key);
                CryptoHelper.decrypt(activationResponse.geteToken(), iv);
                decyptedToken = CryptoHelper.decryptedText;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WebservicePreferences.init(MyApplication.getAppContext());
            // If reading the nonce or timestamp failed, decyptedToken is still null. Android's
            // putString with a null value removes any stored "Token" entry.
            WebservicePreferences.preferences.edit().putString("Token", decyptedToken).apply();
        }
        return activationResponse;
    }

    /**
     * Set the Self user Profile info
     */
    public static SetProfileResponse setProfile(String id, String firstName, String lastName, String nickName, String email, boolean isVerified)
            throws IOException, WebserviceException {
        // id, the names, email and isVerified are sent unchanged, and nothing is saved locally.
        SetProfileTask setProfileTaskToken = new SetProfileTask(AppPrefSetting.getInstance().getUserName(),
                id, firstName, lastName, nickName, email, isVerified);
        return setProfileTaskToken.execute(MyApplication.getAppContext());
    }

    public static LookupLinkResponse lookupLink(String encodedToken)
            throws IOException, WebserviceException {
        LookupLinkCall lookupLinkCall = new LookupLinkCall(AppPrefSetting.getInstance().getUserName(), encodedToken);
        LookupLinkResponse lookupLinkResponse = lookupLinkCall.execute(MyApplication.getAppContext());
        // The factory turns the response's type and metadata into a typed lookup object. It is set
        // back on the same response, so callers read it from there.
        lookupLinkResponse.setLookupObject(
                LookupResponseFactory.create(
                        lookupLinkResponse.getType(), lookupLinkResponse.getMetaData()));
        return lookupLinkResponse;
    }

    /**
     * Report Request
     */
    public static SendReportResponse sendReport(String panda, ReportType reportSubject, String reportDetailNote, boolean isDebugInfo)
            throws IOException, WebserviceException {
        // ReportData carries only the debug flag. The OS release and the device info are passed to
        // the operation as separate arguments.
        ReportData reportData = new ReportData();
        reportData.setDebugMode(isDebugInfo);

        SendReportOperation sendReportOperation = new SendReportOperation(AppPrefSetting.getInstance().getUserName(),
                Build.VERSION.RELEASE, DeviceInfo.getInfo(MyApplication.getAppContext()), panda, reportSubject, reportDetailNote, reportData);
        return sendReportOperation.sendReport2(MyApplication.getAppContext());
    }

    public static UserWindowArchiveResponse getUserWindowArchive(String panda, int count,
                                                                 String type, long timestamp, ArchiveRetrieveMode mode)
            throws IOException, WebserviceException {
        // count, type, timestamp and mode are forwarded unchanged with panda, under the stored
        // user name.
        UserWindowArchiveTask archiveTask =
                new UserWindowArchiveTask(AppPrefSetting.getInstance().getUserName(),
                        panda, count, type, timestamp, mode);
        return archiveTask.execute(MyApplication.getAppContext());
    }

    public static ProfileImageListResponse getProfileImageList(String panda) throws IOException, WebserviceException {
        // Requests the image list for panda under the stored user name and returns the response as
        // received.
        ProfileImageListTask imageListTask =
                new ProfileImageListTask(AppPrefSetting.getInstance().getUserName(),
                        panda);
        return imageListTask.execute(MyApplication.getAppContext());
    }

    public static RemoveProfileImageResponse removeProfileImage(String profileImageId) throws IOException, WebserviceException {
        // Identifies the image by profileImageId alone; the request goes out under the stored user
        // name.
        RemoveProfileImageTask removeTask =
                new RemoveProfileImageTask(AppPrefSetting.getInstance().getUserName(),
                        profileImageId);
        return removeTask.execute(MyApplication.getAppContext());
    }

    public static SetActiveProfileImageResponse setActiveProfileImage(String profileImageId) throws IOException, WebserviceException {
        // Like removal, it acts on one image by its id and returns the server's response
        // unchanged.
        SetActiveProfileImageTask setActiveTask                           =
                new SetActiveProfileImageTask(AppPrefSetting.getInstance().getUserName(),
                        profileImageId);
        return setActiveTask.execute(MyApplication.getAppContext());
    }
}
