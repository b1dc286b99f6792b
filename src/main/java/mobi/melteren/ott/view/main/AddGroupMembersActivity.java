package mobi.melteren.ott.view.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.AddMemberModel;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.addmember.AddMemberToPrivateGroupSender;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.jobs.groupsync.FetchGroupInfoJob;
import mobi.melteren.ott.logic.jobs.groupsync.members.jobs.GroupInfoRequestJob;

/**
 * Adds the chosen contacts to the group KEY_GROUP_ID as members, its present members
 * (KEY_MEMBER_IDS) left out of the list; the group's members and info are fetched again.
 */
public final class AddGroupMembersActivity extends NewBulkMessageContactSelectionListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textEdit.setVisibility(View.GONE);
    }

    @Override
    protected int getDoneText() {
        return R.string.action_add_participants;
    }

    @Override
    protected void onSelectionDone(List<String> contactIds, String text) {
        String groupId = getIntent().getStringExtra("KEY_GROUP_ID");
        List<AddMemberModel> members = new ArrayList<>();
        for (String contactId : contactIds) {
            members.add(new AddMemberModel(contactId, Role.MEMBER));
        }
        new Thread(() -> {
            try {
                new AddMemberToPrivateGroupSender(AppPrefSetting.getInstance().getUserName(), groupId, members)
                        .sendAddMemberToPrivateGroup(getApplicationContext());
                JobDispatcher.addJob(new GroupInfoRequestJob(groupId));
                JobDispatcher.addJob(new FetchGroupInfoJob(groupId));
                runOnUiThread(this::finish);
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show());
            }
        }).start();
    }
}
