package mobi.melteren.ott.view.main;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.AddMemberModel;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;
import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.connection.ChatClient;
import mobi.melteren.ott.logic.jobs.channel2.ChatIdUtils;
import mobi.melteren.ott.logic.jobs.groupsync.FetchGroupInfoJob;
import mobi.melteren.ott.logic.webservice.GroupServiceFacade;

/**
 * Creates a group with a name and the chosen contacts as members and its chat room, then stores it
 * through a group info fetch.
 */
public final class NewGroupActivity extends NewBulkMessageContactSelectionListActivity {

    @Override
    protected int getHintText() {
        return R.string.group_name;
    }

    @Override
    protected int getDoneText() {
        return R.string.create_group;
    }

    @Override
    protected void onSelectionDone(List<String> contactIds, String groupName) {
        List<AddMemberModel> members = new ArrayList<>();
        for (String contactId : contactIds) {
            members.add(new AddMemberModel(contactId, Role.MEMBER));
        }
        // the group id is a chat address, whose stored form is lower case
        String groupId = ChatIdUtils.generateMessageId().toLowerCase();
        new Thread(() -> {
            try {
                GroupServiceFacade.createPrivateChat(groupId, groupName, null, null, null, members);
                // the group's chat room on the chat server, its creator the owner
                ChatClient.getInstance().connection.createRoom(groupId, AppPrefSetting.getInstance().getUserName());
                JobDispatcher.addJob(new FetchGroupInfoJob(groupId));
                runOnUiThread(() -> {
                    Toast.makeText(this, R.string.group_created, Toast.LENGTH_SHORT).show();
                    finish();
                });
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show());
            }
        }).start();
    }
}
