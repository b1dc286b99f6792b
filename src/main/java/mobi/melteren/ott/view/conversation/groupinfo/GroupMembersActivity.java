package mobi.melteren.ott.view.conversation.groupinfo;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.jobs.groupsync.members.events.GroupInfoRequestEvent;
import mobi.melteren.ott.logic.jobs.groupsync.members.jobs.GroupInfoRequestJob;
import mobi.melteren.ott.provider.members.MessageItem;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.conversation.groupinfo.adapter.MemberListAdapter;
import mobi.melteren.ott.view.conversation.groupinfo.adapter.MemberOptionsAdapter;
import mobi.melteren.ott.view.conversation.groupinfo.model.GroupMenuItem;
import mobi.melteren.ott.view.tools.ActivityNavigator;

/**
 * All members of the group KEY_CONVERSATION_ID, from its profile, under its options (add members,
 * invite link) and their count. A member's row opens the member's profile; a long press changes
 * the member's role or removes the member.
 */
public final class GroupMembersActivity extends BaseActivity implements OnOptionClickListener {
    private String groupId;
    private final ArrayList<GroupMenuItem> options = new ArrayList<>();
    private MemberOptionsAdapter optionsAdapter;
    private MemberListAdapter membersAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members);
        groupId = getIntent().getStringExtra("KEY_CONVERSATION_ID");
        options.add(new GroupMenuItem(0, getString(R.string.action_add_participants), R.drawable.ic_add_member, false));
        options.add(new GroupMenuItem(0, getString(R.string.action_create_invite_group_link), R.drawable.ic_share_white_24, true));
        options.add(new GroupMenuItem(1, "", 0, false));
        optionsAdapter = new MemberOptionsAdapter(options, this);
        RecyclerView optionList = findViewById(R.id.group_options_recycler_view);
        optionList.setLayoutManager(new LinearLayoutManager(this));
        optionList.setAdapter(optionsAdapter);
        membersAdapter = new MemberListAdapter(this, groupId);
        RecyclerView memberList = findViewById(R.id.group_members_recycler_view);
        memberList.setLayoutManager(new LinearLayoutManager(this));
        memberList.setAdapter(membersAdapter);
        new ViewModelProvider(this).get(GroupInfoViewModel.class).getGroupMembers(groupId, Integer.MAX_VALUE).observe(this, this::showMembers);
        JobDispatcher.addJob(new GroupInfoRequestJob(groupId));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A member was removed or changed: the members are fetched again. */
    public void onEvent(GroupInfoRequestEvent event) {
        JobDispatcher.addJob(new GroupInfoRequestJob(groupId));
    }

    private void showMembers(List<MessageItem> members) {
        membersAdapter.updateMembers(members);
        String count = members.size() + " " + getString(members.size() > 1 ? R.string.members : R.string.member);
        options.set(2, new GroupMenuItem(1, count, 0, false));
        optionsAdapter.notifyItemChanged(2);
    }

    @Override
    public void onOptionClick(int position) {
        if (position == 0) {
            ArrayList<String> memberIds = new ArrayList<>();
            for (int i = 0; i < membersAdapter.getItemCount(); i++) {
                memberIds.add(((MessageItem) membersAdapter.getItem(i)).getConversationId());
            }
            ActivityNavigator.openGroupSync(this, groupId, memberIds);
        } else {
            ActivityNavigator.openGroupDetails(this, groupId, null, null, "");
        }
    }
}
