package mobi.melteren.ott.view.conversation.editchannelinfo;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.base.ChannelMember;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.base.ChannelMemberType;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channel_member.GetAllChannelMembersSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.removemember.RemoveMemberFromChannelSender;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.webservice.GroupServiceFacade;

/**
 * The followers of the channel KEY_CHANNEL_ID and their roles, from its profile: a tap on one makes
 * the follower an admin or a member, or removes the follower from the channel.
 */
public final class ManageFollowersActivity extends AppCompatActivity {
    private interface ServerCall {
        void run() throws Exception;
    }

    private String channelId;
    private final List<ChannelMember> followers = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_followers);
        setTitle(R.string.title_manage_followers_activity);
        channelId = getIntent().getStringExtra("KEY_CHANNEL_ID");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.followers_list_view);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> showActions(followers.get(position)));
        call(this::load);
    }

    private void load() throws Exception {
        ChannelMember[] members = new GetAllChannelMembersSender(AppPrefSetting.getInstance().getUserName(), channelId,
                0, Integer.MAX_VALUE, ChannelMemberType.ALL).fetchMembers(this).getMembers();
        runOnUiThread(() -> {
            followers.clear();
            adapter.clear();
            for (ChannelMember member : members) {
                followers.add(member);
                adapter.add(member.getMemberUserName() + " (" + getString(member.getRole() == Role.ADMIN ? R.string.group_admin : R.string.group_member) + ")");
            }
        });
    }

    private void showActions(ChannelMember follower) {
        String name = follower.getMemberUserName();
        String[] actions = {getString(R.string.action_make_admin), getString(R.string.action_make_member), getString(R.string.action_remove_from_channel)};
        new AlertDialog.Builder(this).setTitle(name).setItems(actions, (dialog, which) -> call(() -> {
            if (which == 2) {
                new RemoveMemberFromChannelSender(AppPrefSetting.getInstance().getUserName(), channelId, name).executeRemoveMemberFromChannel(this);
            } else {
                GroupServiceFacade.changeMemberRole(channelId, name, which == 0 ? Role.ADMIN : Role.MEMBER);
            }
            load();
        })).show();
    }

    /** Runs the server call off the main thread; a failure shows its message. */
    private void call(ServerCall serverCall) {
        new Thread(() -> {
            try {
                serverCall.run();
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show());
            }
        }).start();
    }
}
