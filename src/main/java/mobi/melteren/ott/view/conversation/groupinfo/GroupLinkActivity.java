package mobi.melteren.ott.view.conversation.groupinfo;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.createlink.CreatePrivateGroupNewLinkTask;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getlink.GetPrivateGroupLinkTask;
import mobi.melteren.ott.location.constants.AppPrefSetting;

/**
 * The invite link of the group KEY_GROUP_ID, from its profile's menu: a link whose lookup joins the
 * group, and a button that makes a new one in its place.
 */
public final class GroupLinkActivity extends AppCompatActivity {
    private String groupId;
    private TextView linkText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_link);
        groupId = getIntent().getStringExtra("KEY_GROUP_ID");
        linkText = findViewById(R.id.group_link_text);
        findViewById(R.id.new_group_link_button).setOnClickListener(v -> showLink(true));
        showLink(false);
    }

    private void showLink(boolean renew) {
        String userName = AppPrefSetting.getInstance().getUserName();
        new Thread(() -> {
            try {
                String link = renew ? new CreatePrivateGroupNewLinkTask(userName, groupId).createPrivateGroupNewLink(this).getGroupNewJoinLink()
                        : new GetPrivateGroupLinkTask(userName, groupId).getPrivateGroupLink2(this).getGroupJoinLink();
                runOnUiThread(() -> linkText.setText(getString(R.string.group_link_prefix) + link));
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show());
            }
        }).start();
    }
}
