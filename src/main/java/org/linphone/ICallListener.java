/*
 * Declares callbacks for call-state and registration-state changes, each given a status message,
 * plus a running check and toast display.
 */
package org.linphone;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

public interface ICallListener {
    String onCallStateChanged(LinphoneCall call, LinphoneCall.State state, String statusMessage);

    String onRegistrationStateChanged(LinphoneCore.RegistrationState state, String statusMessage);

    boolean isCallActivityRunning();

    void showToastMessage(String statusMessage);
}
