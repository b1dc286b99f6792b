/*
 * Gets a session key from the create-session service on first use and keeps it in a process-wide
 * singleton. Once a call succeeds, later calls return the stored key without a request, whatever
 * panda they pass. A failed or rejected request leaves the key null, so the next call tries again.
 */
package mobi.melteren.ott.logic.webservice;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.lib_webservicescomponent.utils.ImageUrlUtils;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.helpers.hash.HashHelper;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.create_session.CreateNewSessionResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.create_session.CreateNewSessionTask;

public final class SessionKeyManager {

    private static SessionKeyManager instance;
    /**
     * Null until a response with result code 200 and a non-null key arrives. Nothing in this class
     * clears it.
     */
    private String sessionKey;

    private SessionKeyManager() {
    }

    public static SessionKeyManager getInstance() {
        if (instance == null) {
            instance = new SessionKeyManager();
        }
        return instance;
    }

    private static CreateNewSessionResponse createSession(String panda)
            throws IOException, NoSuchAlgorithmException, WebserviceException {

        // The request takes an array of license keys. Here it holds exactly one, the app's license
        // key.
        ArrayList<String> licenseKeys = new ArrayList<>();
        String licenseKey = ImageUrlUtils.getLicenseKey(MyApplication.getAppContext());
        licenseKeys.add(licenseKey);
        // The license secret is never sent as is, only its hash.
        String licenseKeyHash = HashHelper.hash(ImageUrlUtils.getLicenseSecret(MyApplication.getAppContext()));
        CreateNewSessionTask createNewSessionTask = new CreateNewSessionTask(AppPrefSetting.getInstance().getUserName(), panda, licenseKeyHash, licenseKeys.toArray(new String[0]));
        return createNewSessionTask.execute(MyApplication.getAppContext());
    }

    public final String getSessionKey(String panda) throws IOException, NoSuchAlgorithmException, WebserviceException {
        if (sessionKey == null) {
            CreateNewSessionResponse createNewSessionResponse = createSession(panda);
            // Only a 200 result that carries a key is stored. Any other outcome returns null to
            // the caller without throwing.
            if (createNewSessionResponse != null && createNewSessionResponse.getSessionKey() != null && createNewSessionResponse.getResultCode() == 200) {
                sessionKey = createNewSessionResponse.getSessionKey();
            }
        }
        return sessionKey;
    }

}
