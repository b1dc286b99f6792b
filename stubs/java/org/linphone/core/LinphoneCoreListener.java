package org.linphone.core;

/**
 * Stand-in for the Linphone SDK's core listener: told each registration and call state change.
 */
public interface LinphoneCoreListener {
    void registrationState(LinphoneCore core, LinphoneCore.RegistrationState state, String message);

    void callState(LinphoneCore core, LinphoneCall call, LinphoneCall.State state, String message);
}
