package mobi.melteren.ott.view.call;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.call.CallEventLogger;
import mobi.melteren.ott.view.components.fragment.BaseActivity;

/**
 * Asks, in a dialog-styled screen after a call, how the call was: one to five stars and an
 * optional comment, sent to the call event log.
 */
public class FeedbackActivityDialog extends BaseActivity {

    private int rating = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_dialog);
        final ImageView[] stars = new ImageView[]{findViewById(R.id.feedback_star_1), findViewById(R.id.feedback_star_2),
                findViewById(R.id.feedback_star_3), findViewById(R.id.feedback_star_4), findViewById(R.id.feedback_star_5)};
        final AppCompatButton sendButton = findViewById(R.id.feedback_send_button);
        final EditText commentText = findViewById(R.id.feedback_comment_text);
        for (int i = 0; i < stars.length; i++) {
            final int index = i;
            stars[i].setOnClickListener(view -> onStarClick(this, stars, index, sendButton, commentText, view));
        }
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(view -> send(commentText.getText().toString()));
        findViewById(R.id.feedback_cancel_button).setOnClickListener(view -> finish());
    }

    /**
     * A tap on a star rates the call with it: that star and the ones before it are lit, sending is
     * possible, and the comment box is offered.
     */
    private static void onStarClick(FeedbackActivityDialog dialog, ImageView[] stars, int index,
                                    AppCompatButton sendButton, EditText commentText, View view) {
        dialog.rating = index + 1;
        for (int i = 0; i < stars.length; i++) {
            stars[i].setSelected(i <= index);
        }
        sendButton.setEnabled(true);
        commentText.setVisibility(View.VISIBLE);
    }

    private void send(String comment) {
        Bundle bundle = CallEventLogger.newEventBundle();
        bundle.putString("CALLEE", getIntent().getStringExtra("key_contact_user_id_string"));
        bundle.putInt("RATING", rating);
        bundle.putString("COMMENT", comment);
        bundle.putLong("TIME", ServerClock.getServerTimeMillis());
        CallEventLogger.logEvent(bundle, "CALL_FEEDBACK");
        finish();
    }
}
