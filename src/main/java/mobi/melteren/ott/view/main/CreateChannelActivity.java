package mobi.melteren.ott.view.main;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.jobs.channel3.CheckChannelIdJob;
import mobi.melteren.ott.logic.jobs.channel3.event.ChannelIdAvailableEvent;
import mobi.melteren.ott.logic.jobs.channelsearch.event.UploadException;

/**
 * The first step of a new channel: its name and public id, the id checked with the server.
 */
public final class CreateChannelActivity extends AppCompatActivity {
    private EditText idEdit;
    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_channel);
        idEdit = findViewById(R.id.channel_id_edit);
        stateText = findViewById(R.id.channel_id_state_text);
        findViewById(R.id.check_channel_id_button).setOnClickListener(v -> {
            String channelId = idEdit.getText().toString().trim();
            if (!channelId.isEmpty()) {
                stateText.setText(null);
                JobDispatcher.addJob(new CheckChannelIdJob(channelId));
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(ChannelIdAvailableEvent event) {
        stateText.setText(R.string.channel_id_available);
    }

    public void onEventMainThread(UploadException event) {
        stateText.setText(R.string.channel_id_taken);
    }
}
