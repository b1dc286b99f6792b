package mobi.melteren.ott.view.call;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.call.CallEventLogger;
import mobi.melteren.ott.logic.call.CallState;
import mobi.melteren.ott.logic.call.LinphoneCallListener;
import mobi.melteren.ott.logic.call.SipAccountManager;
import mobi.melteren.ott.logic.jobs.call.event.CallStateEvent;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.conversation.CallStartMode;

import org.linphone.LinphoneManager;
import org.linphone.RegisterType;

/**
 * The call screen: places a call to the contact or rings for the contact's call, shows its state
 * and talk time, answers and hangs up. It closes when the call ends.
 */
public class CallActivity extends BaseActivity implements TimeoutWaiter.TimeoutListener {

    private String contactUserId;
    private CallStartMode startMode;
    private TextView statusText;
    private TextView timerText;
    private View answerButton;
    private TimeoutWaiter timeoutWaiter;
    private boolean talked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        contactUserId = getIntent().getStringExtra("key_contact_user_id_string");
        startMode = CallStartMode.values()[getIntent().getIntExtra("key_start_mode", CallStartMode.CALLING.ordinal())];

        ((TextView) findViewById(R.id.call_contact_name_text)).setText(contactUserId);
        statusText = findViewById(R.id.call_status_text);
        timerText = findViewById(R.id.call_timer_text);
        answerButton = findViewById(R.id.call_answer_button);
        answerButton.setOnClickListener(v -> answer());
        findViewById(R.id.call_hangup_button).setOnClickListener(v -> hangUp());

        LinphoneCallListener.getInstance().inCallActivity = true;
        EventBus.getDefault().register(this);
        CallTimer.getInstance().setListener(seconds -> runOnUiThread(() -> showTime(seconds)));

        if (startMode == CallStartMode.RINGING) {
            statusText.setText(R.string.call_ringing);
        } else {
            answerButton.setVisibility(View.GONE);
            statusText.setText(R.string.call_calling);
            placeCall();
        }
    }

    private void placeCall() {
        try {
            SipAccountManager.registerAccount(RegisterType.MakeCall, null);
            LinphoneManager.getInstance().newOutgoingCall(contactUserId);
            // an unanswered call is given up after the waiter's timeout
            timeoutWaiter = new TimeoutWaiter(this);
            timeoutWaiter.startWaiting();
        } catch (Exception e) {
            Logger.error(e);
            CallEventLogger.logException(e);
            statusText.setText(R.string.call_failed);
            finish();
        }
    }

    private void answer() {
        try {
            LinphoneManager.getInstance().acceptCall();
            answerButton.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.error(e);
            hangUp();
        }
    }

    private void hangUp() {
        if (LinphoneManager.isInstantiated()) {
            LinphoneManager.getInstance().terminateCall();
        }
        CallAudioController.getInstance().endCall();
        finish();
    }

    @Override
    public void doFinish() {
        runOnUiThread(this::hangUp);
    }

    private void showTime(int seconds) {
        timerText.setText(String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    public void onEventMainThread(CallStateEvent event) {
        if (event.callState == CallState.StreamsRunning) {
            if (timeoutWaiter != null) {
                timeoutWaiter.dismissed = true;
            }
            statusText.setText(R.string.call_connected);
            talked = true;
        } else if (event.callState == CallState.BUSY) {
            statusText.setText(R.string.call_busy);
            finish();
        } else if (event.callState == CallState.End || event.callState == CallState.Released) {
            // a call that was talked ends with the question how it was
            if (talked) {
                talked = false;
                startActivity(new Intent(this, FeedbackActivityDialog.class)
                        .putExtra("key_contact_user_id_string", contactUserId));
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (timeoutWaiter != null) {
            timeoutWaiter.dismissed = true;
        }
        EventBus.getDefault().unregister(this);
        LinphoneCallListener.getInstance().inCallActivity = false;
        CallAudioController.getInstance().endCall();
        CallTimer.reset();
        super.onDestroy();
    }
}
