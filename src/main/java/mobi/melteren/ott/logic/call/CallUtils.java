package mobi.melteren.ott.logic.call;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Helpers of the call code: the phone's own call state and the SIP transport names.
 */
public final class CallUtils {

    /**
     * True while the phone itself rings or holds a call (not a SIP call).
     */
    public static boolean isInCall(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * The transport name the SIP core takes for a SipAccount.Transport value; UDP when unknown.
     */
    public static String toTransportType(int transport) {
        switch (transport) {
            case SipAccount.Transport.TCP:
                return "tcp";
            case SipAccount.Transport.TLS:
                return "tls";
            default:
                return "udp";
        }
    }
}
