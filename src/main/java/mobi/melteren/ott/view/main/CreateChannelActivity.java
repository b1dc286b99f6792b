package mobi.melteren.ott.view.main;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.jobs.channel2.ChannelInfoJob;
import mobi.melteren.ott.logic.jobs.channel3.CheckChannelIdJob;
import mobi.melteren.ott.logic.jobs.channel3.event.ChannelIdAvailableEvent;
import mobi.melteren.ott.logic.jobs.channelsearch.event.UploadException;
import mobi.melteren.ott.logic.jobs.registration.RegistrationErrors;
import mobi.melteren.ott.logic.webservice.GroupServiceFacade;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.DialogUtils;

/**
 * A new channel: its name and public id, the id checked with the server, then created.
 */
public final class CreateChannelActivity extends AppCompatActivity {
    private EditText nameEdit;
    private EditText idEdit;
    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_channel);
        nameEdit = findViewById(R.id.channel_name_edit);
        idEdit = findViewById(R.id.channel_id_edit);
        stateText = findViewById(R.id.channel_id_state_text);
        findViewById(R.id.check_channel_id_button).setOnClickListener(v -> {
            String channelId = idEdit.getText().toString().trim();
            if (!channelId.isEmpty()) {
                stateText.setText(null);
                JobDispatcher.addJob(new CheckChannelIdJob(channelId));
            }
        });
        findViewById(R.id.create_channel_button).setOnClickListener(v -> create());
        EventBus.getDefault().register(this);
    }

    /**
     * Creates the channel of the typed name and id, stores it and opens its chat; an empty name is
     * refused.
     */
    private void create() {
        String name = nameEdit.getText().toString().trim();
        String channelId = idEdit.getText().toString().trim();
        if (name.isEmpty()) {
            stateText.setText(R.string.channel_name_needed);
            return;
        }
        if (channelId.isEmpty()) {
            return;
        }
        new Thread(() -> {
            try {
                // a create request without members makes a channel, which its followers join
                GroupServiceFacade.createPrivateChat(channelId, name, null, null, null, null);
                new ChannelInfoJob(channelId, (byte) 0).onRun();
                runOnUiThread(() -> {
                    ActivityNavigator.openChannelById(this, channelId, false, null, null);
                    finish();
                });
            } catch (Exception e) {
                runOnUiThread(() -> DialogUtils.showError(this, RegistrationErrors.codeOf(e)));
            }
        }).start();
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
