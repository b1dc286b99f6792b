/*
 * Builds analytics event bundles for the SIP call flow and sends them out. Each bundle starts from
 * newEventBundle, which stamps a freshly generated id, then receives its event fields. It then
 * goes through logEvent, which writes it to the local log and hands it to the application's event
 * logger under a fixed event name.
 */
package mobi.melteren.ott.logic.call;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.channel2.ChatIdUtils;

import org.linphone.RegisterType;

public final class CallEventLogger {
    public static void logRegisterEvent(RegisterType registerType, String caller, String callee) {
        Bundle bundle = newEventBundle();
        bundle.putString("REGISTRATION_TYPE", registerType.name());
        bundle.putLong("TIME", ServerClock.getServerTimeMillis());
        bundle.putString("CALLER", caller);
        bundle.putString("CALLEE", callee);
        logEvent(bundle, "CALL_REGISTER");
    }

    /**
     * Shared starting point for the events in this package and in LinphoneCallListener. Callers
     * add their own keys to the returned bundle before passing it to logEvent.
     */
    public static Bundle newEventBundle() {
        Bundle bundle = new Bundle();
        String transactionId = ChatIdUtils.generateMessageId();
        bundle.putString("_id", transactionId);
        return bundle;
    }

    /**
     * SEND_TIME is the send moment the caller supplies, and RECEIVE_TIME is the server clock when
     * this runs, so the two can be compared.
     */
    public static void logFcmCallRequest(long time, String responseCode, String caller, String callee) {
        Bundle bundle = newEventBundle();
        bundle.putLong("SEND_TIME", time);
        bundle.putLong("RECEIVE_TIME", ServerClock.getServerTimeMillis());
        bundle.putString("CALLER", caller);
        bundle.putString("CALLEE", callee);
        bundle.putString("RESPONSE_CODE", responseCode);
        logEvent(bundle, "SEND_FCM_CALL_REQUEST");
    }

    public static void logChatCallRequest(long time, boolean state, String exception, String caller, String callee) {
        Bundle bundle = newEventBundle();
        bundle.putLong("SEND_TIME", time);
        bundle.putBoolean("STATE", state);
        bundle.putString("EXCEPTION", exception);
        bundle.putString("CALLER", caller);
        bundle.putString("CALLEE", callee);
        logEvent(bundle, "SEND_CHAT_CALL_REQUEST");
    }


    /**
     * An Exception thrown by Crashlytics itself is caught and written to the local log, so
     * reporting does not throw an Exception back to the caller.
     */
    public static void logException(Throwable throwable) {
        try {
            Crashlytics.logException(throwable);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void logEvent(Bundle bundle, String eventName) {
        Logger.info("CALL EVENT: " + eventName + " events:    " + bundle.toString());
        MyApplication.getInstance().logEvent(eventName, bundle);
    }
}
