/*
 * Starts and stops SIP registration and answers in-call questions about the Linphone core.
 * registerAccount gets or creates the LinphoneManager, attaches LinphoneCallListener and loads the
 * first saved account. It then records the register type on the listener and starts registration.
 * A missing account instead marks the SIP info expired and requests an update.
 * LinphoneCallListener writes the streamsRunning flag here as call streams start and stop.
 */
package mobi.melteren.ott.logic.call;

import java.io.IOException;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.logic.core.PriorityManager;
import mobi.melteren.ott.logic.core.sip.SipAccountList;
import mobi.melteren.ott.location.constants.AppPrefSetting;

import org.json.JSONException;
import org.linphone.LinphoneManager;
import org.linphone.RegisterType;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;

public final class SipAccountManager {

    private static SipAccountManager instance;
    public boolean streamsRunning = false;
    public String registrationId;
    public boolean registrationInProgress = false;

    /**
     * The constructor only switches the core factory's log collection to Logger.logCollection, and
     * only when a factory instance exists.
     */
    private SipAccountManager() {
        if (LinphoneCoreFactory.instance() != null) {
            LinphoneCoreFactory.instance().enableLogCollection(Logger.logCollection);
        }
    }

    public static SipAccountManager getInstance() {
        if (instance == null) {
            instance = new SipAccountManager();
        }
        return instance;
    }

    public static void registerAccount(RegisterType registerType, String registrationTag) throws IOException, JSONException, LinphoneCoreException {
        {
            LinphoneManager linphoneManager = createManager();
            // For any type except MakeCall, a manager that already reports an active registration
            // is left as it is. MakeCall always goes on to register again.
            if (registerType != RegisterType.MakeCall && linphoneManager.isActiveRegister()) {
                return;
            }
            SipAccount sipAccount = loadSavedAccount();
            if (sipAccount == null) {
                markRegistrationFailed();
                return;
            }
            final LinphoneCallListener callListener = LinphoneCallListener.getInstance();
            // The listener must know the register type before startIterate, because registration
            // callbacks use it to tag events as incoming or outgoing.
            callListener.registerType = registerType;
            linphoneManager.saveCreatedAccount(sipAccount.userName, sipAccount.displayName, sipAccount.userName, sipAccount.serverHost, sipAccount.serverPort, CallUtils.toTransportType(sipAccount.transport), registerType, registrationTag);
            linphoneManager.startIterate(registerType, registrationTag);
        }
    }

    private static LinphoneManager createManager() throws IOException, LinphoneCoreException {
        LinphoneManager linphoneManager;
        try {
            if (!LinphoneManager.isInstantiated()) {
                linphoneManager = LinphoneManager.createAndStart(MyApplication.getAppContext());
            } else {
                linphoneManager = LinphoneManager.getInstance();
            }
        } catch (Exception exp) {
            // A failure to get or start the core is reported to Crashlytics and then rethrown
            // unchanged to the caller of registerAccount.
            CallEventLogger.logException(exp);
            throw exp;
        }

        // On every call, the unregister thread is stopped and the listener is attached, including
        // when the manager already existed.
        linphoneManager.stopUnregisterThread();
        linphoneManager.registerCallNotifierListener(LinphoneCallListener.getInstance());
        return linphoneManager;
    }

    /**
     * Returns null when no account info is stored or the parsed list is empty; otherwise returns
     * the first account in the list.
     */
    private static SipAccount loadSavedAccount() throws JSONException {
        String asteriskInfo = AppPrefSetting.getInstance().getAsteriskInfo();
        if (asteriskInfo == null)
            return null;
        SipAccountList sipAccountList = new SipAccountList(asteriskInfo);
        if (sipAccountList.accounts.size() == 0)
            return null;
        return sipAccountList.accounts.get(0);
    }

    private static void markRegistrationFailed() {
        AppPrefSetting.getInstance().setSipInfoExpired(true);
        PriorityManager.getInstance().requestUpdate(PriorityManager.JobPriority.MEDIUM);
    }

    public static void unregisterAccount() {
        if (LinphoneManager.isInstantiated()) {
            LinphoneManager.getInstance().unRegister();
        }
    }

    /**
     * Both checks short-circuit, so LinphoneManager.getInstance is only reached once a manager
     * exists.
     */
    public static boolean isPaused() {
        return SipAccountManager.isInCall2() && LinphoneManager.getInstance().isCallInPauseState();
    }

    public static boolean isInCall2() {
        return LinphoneManager.isInstantiated() && LinphoneManager.getInstance().isInCall();
    }
}
