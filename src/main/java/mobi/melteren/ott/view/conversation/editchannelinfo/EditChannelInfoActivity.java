package mobi.melteren.ott.view.conversation.editchannelinfo;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.jobs.channel.events.ChannelUpdateErrorEvent;
import mobi.melteren.ott.logic.jobs.channel.events.ChannelUpdateSuccessEvent;
import mobi.melteren.ott.logic.jobs.channel.requests.ChangeChannelInfoJob;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.view.tools.DialogUtils;
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog;

/**
 * Edits the name and description of the channel (or group) KEY_CHANNEL_ID; saving sends them and closes the
 * screen once the server took them.
 */
public final class EditChannelInfoActivity extends AppCompatActivity {
    private String channelId;
    private EditText nameEdit;
    private EditText descriptionEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_channel_info);
        channelId = getIntent().getStringExtra("KEY_CHANNEL_ID");
        nameEdit = findViewById(R.id.edit_channel_name);
        descriptionEdit = findViewById(R.id.edit_channel_description);
        DialogItem channel = DialogRepo.getDialog(channelId);
        if (channel != null) {
            nameEdit.setText(channel.getTitle());
            descriptionEdit.setText(channel.dialogVo.description);
        }
        findViewById(R.id.save_channel_info_button).setOnClickListener(v -> save());
        EventBus.getDefault().register(this);
    }

    private void save() {
        String name = nameEdit.getText().toString().trim();
        if (name.isEmpty()) {
            return;
        }
        ChangeChannelInfoJob job = new ChangeChannelInfoJob(channelId, name, descriptionEdit.getText().toString().trim());
        JobDispatcher.addJob(job);
        WaitDialog.getInstance().showWithJob(this, job);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(ChannelUpdateSuccessEvent event) {
        WaitDialog.getInstance().dismissDialog();
        finish();
    }

    public void onEventMainThread(ChannelUpdateErrorEvent event) {
        WaitDialog.getInstance().dismissDialog();
        DialogUtils.showError(this, event.getErrorCode());
    }
}
