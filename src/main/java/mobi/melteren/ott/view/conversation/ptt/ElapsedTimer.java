/*
 * Counts a push-to-talk recording's length upward in one-second ticks, writing the formatted time
 * into the view's length text and its elapsedSeconds, and cancelling the view's timer near the end
 * of the span.
 */
package mobi.melteren.ott.view.conversation.ptt;

import android.app.Activity;
import android.os.CountDownTimer;

import mobi.melteren.componentsutils.useragent.ViewUtils;

public final class ElapsedTimer extends CountDownTimer {
    final Activity activity;
    final PushToTalkView pttView;

    public ElapsedTimer(PushToTalkView recordView, Activity activity) {
        super(7202000, 1000);
        this.pttView = recordView;
        this.activity = activity;
    }

    @Override
    public void onTick(long remainingMillis) {
        int timerIntervalSeconds = (int) (remainingMillis / 1000);

        // Elapsed seconds come from the remaining time. For example, 7201000 ms left gives 7201
        // seconds, so 7202 - 7201 - 1 = 0 seconds elapsed.
        final CharSequence duration =
                ViewUtils.formatDuration(activity, (7202 - timerIntervalSeconds - 1) * 1000L, false);
        pttView.recordLengthView.setText(duration);
        pttView.elapsedSeconds = 7202 - timerIntervalSeconds - 1;
        // With one second left, about 7200 seconds have been counted.
        if (timerIntervalSeconds == 1 && pttView.timer != null) {
            pttView.timer.cancel();
        }
    }

    @Override
    public void onFinish() {
    }
}
