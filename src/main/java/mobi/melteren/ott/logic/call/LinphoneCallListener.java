/*
 * Receives registration and call-state callbacks from the Linphone core as its ICallListener and
 * turns them into app actions. Registration results become REGISTRATION_STATE analytics events. A
 * failure marks the stored SIP info expired, and a long enough run of failures tears the core
 * down. Each call state is mapped to the app's CallState and then dispatched: jobs go to
 * MyApplication.addJob, CallStateEvent objects go to the default EventBus, an incoming call opens
 * CallActivity, and audio is stopped when a call connects or rings. SipAccountManager sets
 * registerType before registration starts, and its streamsRunning flag is set and cleared here.
 */
package mobi.melteren.ott.logic.call;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import de.greenrobot.event.EventBus;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.core.PriorityManager;
import mobi.melteren.ott.logic.jobs.call.event.CallStateEvent;
import mobi.melteren.ott.logic.jobs.call.job.CallStopJob;
import mobi.melteren.ott.logic.jobs.voip.state.CallStateJob;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.call.CallActivity;
import mobi.melteren.ott.view.call.CallAudioController;
import mobi.melteren.ott.view.call.CallTimer;
import mobi.melteren.ott.view.conversation.CallStartMode;

import org.linphone.ICallListener;
import org.linphone.LinphoneManager;
import org.linphone.RegisterType;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

public final class LinphoneCallListener implements ICallListener {
    /**
     * Lazily created by getInstance. SipAccountManager attaches this same object to the core as
     * its call notifier listener.
     */
    private static LinphoneCallListener instance;
    /**
     * Reported to the core through isCallActivityRunning. While it is false, the Connected and
     * OutgoingRinging states also enqueue a CallStopJob.
     */
    public boolean inCallActivity = false;
    /**
     * Set by SipAccountManager.registerAccount before registration starts. Any value other than
     * MakeCall, including null, marks registration events as incoming.
     */
    RegisterType registerType;
    /**
     * Consecutive-failure counter for registration; reset on a successful registration and after
     * the core is torn down.
     */
    private int registrationFailures = 0;

    private LinphoneCallListener() {

    }

    /**
     * Creates the listener on the first call and returns that same object on later calls.
     */
    public static LinphoneCallListener getInstance() {
        if (instance == null) {
            instance = new LinphoneCallListener();
        }
        return instance;
    }

    @Override
    public boolean isCallActivityRunning() {
        return inCallActivity;
    }

    /**
     * Records Google Play services availability and version at the start of a call, tagged with
     * the call direction and the local user. The whole body sits in a try block, so a failure in
     * the availability check or in logging goes to the local log and does not interrupt call
     * handling.
     */
    private static void logGooglePlayStatus(boolean incoming) {
        try {
            Bundle bundle = CallEventLogger.newEventBundle();

            final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            final int googlePlayServicesAvailable = googleApiAvailability.isGooglePlayServicesAvailable(MyApplication.getAppContext());

            final String statusName;
            // Turns the ConnectionResult code into its constant name for the event. Any code not
            // listed here is reported as UNKNOWN.
            switch (googlePlayServicesAvailable) {

                case ConnectionResult.CANCELED:
                    statusName = "CANCELED";
                    break;
                case ConnectionResult.API_UNAVAILABLE:
                    statusName = "API_UNAVAILABLE";
                    break;
                case ConnectionResult.DEVELOPER_ERROR:
                    statusName = "DEVELOPER_ERROR";
                    break;
                case ConnectionResult.INTERNAL_ERROR:
                    statusName = "INTERNAL_ERROR";
                    break;
                case ConnectionResult.INTERRUPTED:
                    statusName = "INTERRUPTED";
                    break;
                case ConnectionResult.INVALID_ACCOUNT:
                    statusName = "INVALID_ACCOUNT";
                    break;
                case ConnectionResult.LICENSE_CHECK_FAILED:
                    statusName = "LICENSE_CHECK_FAILED";
                    break;
                case ConnectionResult.NETWORK_ERROR:
                    statusName = "NETWORK_ERROR";
                    break;
                case ConnectionResult.RESOLUTION_REQUIRED:
                    statusName = "RESOLUTION_REQUIRED";
                    break;
                case ConnectionResult.RESTRICTED_PROFILE:
                    statusName = "RESTRICTED_PROFILE";
                    break;
                case ConnectionResult.SERVICE_DISABLED:
                    statusName = "SERVICE_DISABLED";
                    break;
                case ConnectionResult.SERVICE_INVALID:
                    statusName = "SERVICE_INVALID";
                    break;
                case ConnectionResult.SERVICE_MISSING:
                    statusName = "SERVICE_MISSING";
                    break;
                case ConnectionResult.SERVICE_MISSING_PERMISSION:
                    statusName = "SERVICE_MISSING_PERMISSION";
                    break;
                case ConnectionResult.SERVICE_UPDATING:
                    statusName = "SERVICE_UPDATING";
                    break;
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                    statusName = "SERVICE_VERSION_UPDATE_REQUIRED";
                    break;
                case ConnectionResult.SIGN_IN_FAILED:
                    statusName = "SIGN_IN_FAILED";
                    break;
                case ConnectionResult.SIGN_IN_REQUIRED:
                    statusName = "SIGN_IN_REQUIRED";
                    break;
                case ConnectionResult.SUCCESS:

                    statusName = "SUCCESS";
                    break;
                case ConnectionResult.TIMEOUT:
                    statusName = "TIMEOUT";
                    break;
                default:
                    statusName = "UNKNOWN";
            }

            bundle.putString("GOOGLE_PLAY_STATUS", statusName);

            bundle.putInt("GOOGLE_PLAY_VERSION", googleApiAvailability.getApkVersion(MyApplication.getAppContext()));

            bundle.putBoolean("INCOMING", incoming);
            bundle.putString("CALLER", AppPrefSetting.getInstance().getUserName());
            // Unlike the other call events, TIME goes in as a string built from the server clock,
            // so readers of this event must parse it.
            bundle.putString("TIME", "" + ServerClock.getServerTimeMillis());
            Logger.debug("////* google play status" + bundle.toString());
            CallEventLogger.logEvent(bundle, "GOOGLE_PLAY_SERVICES_STATUS");
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Only RegistrationOk and RegistrationFailed produce analytics. Every other registration state
     * only reaches the debug log and leaves the failure counter unchanged. The method always
     * returns null.
     */
    @Override
    public String onRegistrationStateChanged(LinphoneCore.RegistrationState newState, String statusMessage) {
        Logger.debug("New registration state [" + newState.toString() + "]" + statusMessage);

        if (newState == LinphoneCore.RegistrationState.RegistrationOk || newState == LinphoneCore.RegistrationState.RegistrationFailed) {
            boolean state = newState == LinphoneCore.RegistrationState.RegistrationOk;
            // registerType reflects the last registerAccount call. A registration started for
            // MakeCall is logged as outgoing; any other type, or none yet, is logged as incoming.
            boolean incoming = registerType != RegisterType.MakeCall;

            Bundle bundle = CallEventLogger.newEventBundle();
            bundle.putBoolean("STATE", state);
            bundle.putLong("TIME", ServerClock.getServerTimeMillis());
            bundle.putString("CALLER", AppPrefSetting.getInstance().getUserName());
            bundle.putString("CALLEE", AppPrefSetting.getInstance().getUserName());
            bundle.putBoolean("INCOMING", incoming);
            CallEventLogger.logEvent(bundle, "REGISTRATION_STATE");
        }
        if (newState.equals(LinphoneCore.RegistrationState.RegistrationFailed)) {
            // Every failure marks the saved SIP info expired and asks PriorityManager for a
            // MEDIUM-priority update before the counter is checked.
            AppPrefSetting.getInstance().setSipInfoExpired(true);
            PriorityManager.getInstance().requestUpdate(PriorityManager.JobPriority.MEDIUM);
            // The comparison uses the value before the increment. Failures one to six only count
            // up. The seventh in a row sees 6, resets the counter to 0, destroys the
            // LinphoneManager and posts an End call event with an empty message.
            if (registrationFailures++ > 5) {
                registrationFailures = 0;
                Logger.log("linphone destroy: onRegistrationStateChanged");
                SipAccountManager.getInstance();
                LinphoneManager.destroy();
                postCallEvent(CallState.End, "");
            }
        } else if (newState == LinphoneCore.RegistrationState.RegistrationOk) {
            registrationFailures = 0;
        }

        return null;
    }

    /**
     * A null fallbackRemoteUser means the remote name is read from the LinphoneManager's current
     * call. The End and StreamsRunning paths pass null, while the incoming path passes the name it
     * already holds.
     */
    private static void enqueueCallJob(CallState callState, String fallbackRemoteUser) {
        final String remoteUser;
        if (fallbackRemoteUser == null) {
            SipAccountManager.getInstance();
            remoteUser = LinphoneManager.getInstance().getCurrentCallUserName();
        } else {
            remoteUser = fallbackRemoteUser;
        }
        CallStateJob job = new CallStateJob(callState, remoteUser);
        MyApplication.getInstance().addJob(job);
    }

    /**
     * Posts on the default EventBus with a null third argument, so subscribers receive the app
     * CallState and the core's status message.
     */
    private static void postCallEvent(CallState callState, String statusMessage) {
        EventBus.getDefault().post(new CallStateEvent(callState, statusMessage, null));
    }

    private static void enqueueStopJob() {
        CallStopJob job = new CallStopJob(null);
        MyApplication.getInstance().addJob(job);
    }

    /**
     * Maps each listed core call state onto the matching CallState, with Refered becoming
     * Referred, and acts on only some of them. States with no case in the switch, such as
     * IncomingEarlyMedia, Updating or Idle, are only written to the debug log. The method always
     * returns null.
     */
    @Override
    public String onCallStateChanged(LinphoneCall linphoneCall, LinphoneCall.State linphoneCallState, String statusMessage) {

        final CallState callState;

        if (linphoneCallState.equals(LinphoneCall.State.CallEnd)) {
            callState = CallState.End;
        } else if (linphoneCallState.equals(LinphoneCall.State.CallIncomingEarlyMedia)) {
            callState = CallState.IncomingEarlyMedia;
        } else if (linphoneCallState.equals(LinphoneCall.State.CallReleased)) {
            callState = CallState.Released;
        } else if (linphoneCallState.equals(LinphoneCall.State.CallUpdatedByRemote)) {
            callState = CallState.UpdatedByRemote;
        } else if (linphoneCallState.equals(LinphoneCall.State.CallUpdating)) {
            callState = CallState.Updating;
        } else if (linphoneCallState.equals(LinphoneCall.State.Connected)) {
            callState = CallState.Connected;
        } else if (linphoneCallState.equals(LinphoneCall.State.Error)) {
            callState = CallState.Error;
        } else if (linphoneCallState.equals(LinphoneCall.State.Idle)) {
            callState = CallState.Idle;
        } else if (linphoneCallState.equals(LinphoneCall.State.IncomingReceived)) {
            callState = CallState.IncomingReceived;
        } else if (linphoneCallState.equals(LinphoneCall.State.OutgoingEarlyMedia)) {
            callState = CallState.OutgoingEarlyMedia;
        } else if (linphoneCallState.equals(LinphoneCall.State.OutgoingInit)) {
            callState = CallState.OutgoingInit;
        } else if (linphoneCallState.equals(LinphoneCall.State.OutgoingProgress)) {
            callState = CallState.OutgoingProgress;
        } else if (linphoneCallState.equals(LinphoneCall.State.OutgoingRinging)) {
            callState = CallState.OutgoingRinging;
        } else if (linphoneCallState.equals(LinphoneCall.State.Paused)) {
            callState = CallState.Paused;
        } else if (linphoneCallState.equals(LinphoneCall.State.PausedByRemote)) {
            callState = CallState.PausedByRemote;
        } else if (linphoneCallState.equals(LinphoneCall.State.Pausing)) {
            callState = CallState.Pausing;
        } else if (linphoneCallState.equals(LinphoneCall.State.Refered)) {
            callState = CallState.Referred;
        } else if (linphoneCallState.equals(LinphoneCall.State.Resuming)) {
            callState = CallState.Resuming;
        } else if (linphoneCallState.equals(LinphoneCall.State.StreamsRunning)) {
            callState = CallState.StreamsRunning;
        } else {
            callState = null;
        }
        // A core state outside the mapping returns before any logging or action.
        if (callState == null) {
            return null;
        }
        Logger.debug("////CallListenerImpTest:" + callState.toString());
        switch (callState) {
            case OutgoingInit:
                // An outgoing call only records the Play services status at this point; no job or
                // event is produced.
                logGooglePlayStatus(false);
                break;
            case IncomingReceived: {
                logGooglePlayStatus(true);

                // If CallUtils reports the device already in a call, the invite is left alone: no
                // job, no ringing screen and no CALL_INVITE_RECEIVED event. The Play services
                // status has already been logged above.
                if (CallUtils.isInCall(MyApplication.getAppContext())) {
                    return null;
                }
                SipAccountManager.getInstance();
                String currentCallUserName = LinphoneManager.getInstance().getCurrentCallUserName();
                // With no remote user name, the call is stopped through a CallStopJob and the SIP
                // account is unregistered.
                if (currentCallUserName == null) {
                    enqueueStopJob();
                    SipAccountManager.getInstance();
                    SipAccountManager.unregisterAccount();
                    return null;
                }
                enqueueCallJob(CallState.IncomingReceived, currentCallUserName);

                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than an Activity. The screen opens in RINGING mode
                // for the remote user.
                Intent intent = new Intent(MyApplication.getAppContext(), CallActivity.class);
                intent.putExtra("key_contact_user_id_string", currentCallUserName);
                intent.putExtra("key_start_mode", CallStartMode.RINGING.ordinal());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getAppContext().startActivity(intent);

                // For an incoming invite, the remote user is the caller and the local account is
                // the callee.
                String callerName = currentCallUserName;
                String calleeName = AppPrefSetting.getInstance().getUserName();

                Bundle bundle = CallEventLogger.newEventBundle();
                bundle.putLong("TIME", ServerClock.getServerTimeMillis());
                bundle.putString("CALLER", callerName);
                bundle.putString("CALLEE", calleeName);
                CallEventLogger.logEvent(bundle, "CALL_INVITE_RECEIVED");
                break;
            }
            case Connected:
            case OutgoingRinging:
                // A stop job is queued only when the call screen is not running.
                // CallAudioController sounds are stopped in both states either way.
                if (!isCallActivityRunning())
                    enqueueStopJob();

                CallAudioController.getInstance().stopAll();
                break;
            case Paused:
            case Resuming:
                postCallEvent(callState, statusMessage);
                break;
            // The timer starts and the job is queued before streamsRunning is set and the event is
            // posted. The job reads the remote name from the core because null is passed.
            case StreamsRunning:
                CallTimer.getInstance().start();
                enqueueCallJob(CallState.StreamsRunning, null);
                SipAccountManager.getInstance().streamsRunning = true;
                postCallEvent(callState, statusMessage);
                break;
            case Error: {
                boolean isReject;
                // Only an error whose status message is exactly "Busy here" counts as a rejection,
                // which stops audio and posts BUSY. Any other error posts no event here.
                isReject = callState == CallState.Error && statusMessage.equals("Busy here");
                if (isReject) {
                    CallAudioController.getInstance().stopAll();
                    postCallEvent(CallState.BUSY, "Busy here");
                }
                // Every error clears the shared streaming flag, whether or not it was a rejection.
                SipAccountManager.getInstance().streamsRunning = false;
                break;
            }

            case End:
                enqueueCallJob(CallState.End, null);
                // End also posts the event and clears the streaming flag below
            case Released:
                postCallEvent(callState, statusMessage);
                SipAccountManager.getInstance().streamsRunning = false;
                break;
        }
        return null;
    }

    @Override
    public void showToastMessage(String toastMessage) {
        // Toast.makeText needs a thread with a Looper, so the toast is built inside the runnable
        // handed to ViewUtils.runOnUiThread and not on the calling thread.
        ViewUtils.runOnUiThread(MyApplication.getAppContext(), () -> showToast(toastMessage));
    }

    private static void showToast(String message) {
        Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
    }
}
