package org.linphone;

import android.content.Context;

import mobi.melteren.componentsutils.model.Logger;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListener;

/**
 * The program's manager over the Linphone core: one instance while the SIP stack runs. It keeps the
 * saved SIP account, registers it, places, answers and ends calls, and passes the core's state
 * changes to the registered call listener.
 */
public class LinphoneManager implements LinphoneCoreListener {

    private static LinphoneManager instance;
    private LinphoneCore mLc;
    private ICallListener callListener;
    private LinphoneIterate iterate;
    private UnregisterThread unregisterThread;
    /** Registered for incoming calls (the start, the registration): that registration lasts while the program runs. */
    private boolean registeredToStay;
    private String userName;
    private String domain;

    private LinphoneManager(Context context) {
        mLc = LinphoneCoreFactory.instance().createLinphoneCore(this);
        iterate = new LinphoneIterate(() -> {
            // the in-memory core has no pending work between state changes
        });
    }

    public static synchronized LinphoneManager createAndStart(Context context) {
        if (instance == null) {
            instance = new LinphoneManager(context);
        }
        return instance;
    }

    public static synchronized boolean isInstantiated() {
        return instance != null;
    }

    public static synchronized LinphoneManager getInstance() {
        return instance;
    }

    public static synchronized LinphoneCore getLc() {
        return instance == null ? null : instance.mLc;
    }

    /**
     * Ends every call, unregisters and drops the core.
     */
    public static synchronized void destroy() {
        if (instance == null) {
            return;
        }
        Logger.log("***/ Linphone destroy");
        instance.iterate.stop();
        while (instance.mLc.getCurrentCall() != null) {
            instance.mLc.terminateCall(instance.mLc.getCurrentCall());
        }
        instance.stopUnregisterThread();
        instance.mLc.unregister();
        instance = null;
    }

    public void registerCallNotifierListener(ICallListener listener) {
        callListener = listener;
    }

    /**
     * Keeps the account the next registration uses; the password is the SIP server's concern.
     */
    public void saveCreatedAccount(String userName, String displayName, String password, String domain, int port,
                                   String transport, RegisterType registerType, String registrationTag) {
        this.userName = userName;
        this.domain = port > 0 ? domain + ":" + port : domain;
        Logger.log("Linphone account " + userName + " " + transport + " " + registerType + " " + registrationTag);
    }

    /**
     * Registers the saved account and keeps the core iterating until it is unregistered.
     */
    public void startIterate(RegisterType registerType, String registrationTag) throws LinphoneCoreException {
        mLc.register(userName == null ? null : "sip:" + userName + "@" + domain);
        registeredToStay |= registerType != RegisterType.MakeCall;
        if (!iterate.isActiveRegister()) {
            iterate.start();
        }
    }

    public boolean isActiveRegister() {
        return iterate.isActiveRegister()
                && mLc.getRegistrationState() == LinphoneCore.RegistrationState.RegistrationOk;
    }

    public void unRegister() {
        stopUnregisterThread();
        iterate.stop();
        mLc.unregister();
    }

    public synchronized void stopUnregisterThread() {
        if (unregisterThread != null) {
            unregisterThread.stopThread();
            unregisterThread = null;
        }
    }

    private synchronized void startUnregisterThread() {
        stopUnregisterThread();
        unregisterThread = new UnregisterThread(this::unRegister);
        unregisterThread.start();
    }

    public LinphoneCall newOutgoingCall(String to) throws LinphoneCoreException {
        return mLc.invite("sip:" + to + "@" + domain);
    }

    public void acceptCall() throws LinphoneCoreException {
        LinphoneCall call = mLc.getCurrentCall();
        if (call != null) {
            mLc.acceptCall(call);
        }
    }

    public void terminateCall() {
        LinphoneCall call = mLc.getCurrentCall();
        if (call != null) {
            mLc.terminateCall(call);
        }
    }

    /**
     * The user part of the current call's remote address, or null without a call.
     */
    public String getCurrentCallUserName() {
        LinphoneCall call = mLc.getCurrentCall();
        if (call == null || call.getRemoteAddress() == null) {
            return null;
        }
        String address = call.getRemoteAddress();
        if (address.startsWith("sip:")) {
            address = address.substring(4);
        }
        int at = address.indexOf('@');
        return at < 0 ? address : address.substring(0, at);
    }

    /**
     * True while the core holds a call, in whatever state.
     */
    public boolean isInCall() {
        return mLc != null && mLc.getCallsNb() > 0;
    }

    public boolean isCallInPauseState() {
        LinphoneCall call = mLc.getCurrentCall();
        return call != null && call.getState() == LinphoneCall.State.Paused;
    }

    @Override
    public void registrationState(LinphoneCore core, LinphoneCore.RegistrationState state, String message) {
        if (callListener != null) {
            callListener.onRegistrationStateChanged(state, message);
        }
    }

    @Override
    public void callState(LinphoneCore core, LinphoneCall call, LinphoneCall.State state, String message) {
        if (callListener != null) {
            callListener.onCallStateChanged(call, state, message);
        }
        // once the last call is over, an account registered only to place it is unregistered unless another call comes soon
        if (state == LinphoneCall.State.CallReleased && core.getCallsNb() == 0 && !registeredToStay) {
            startUnregisterThread();
        }
    }
}
