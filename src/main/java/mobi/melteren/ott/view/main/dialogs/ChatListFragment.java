package mobi.melteren.ott.view.main.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.forward.ForwardHandler;
import mobi.melteren.ott.view.main.BaseFragment;
import mobi.melteren.ott.view.main.conversations.presenter.ConversationPresenter;
import mobi.melteren.ott.view.main.dialogs.list.DialogListAdapter;
import mobi.melteren.ott.view.tools.ActivityNavigator;

/**
 * The stored dialogs of one chat type, or of all types in the merged list, newest first; a tapped
 * row opens its conversation, a long-pressed one is muted or unmuted.
 */
public final class ChatListFragment extends BaseFragment implements ConversationPresenter, ForwardHandler {
    private static final String KEY_CHAT_TYPE = "chat_type";
    /** SQLite's LIMIT for no limit. */
    private static final int ALL = -1;

    /** Set when the list is a page of the conversation tabs. */
    public boolean embeddedInTabs;
    private DialogListAdapter adapter;

    public static ChatListFragment newMergeInstance() {
        return new ChatListFragment();
    }

    /**
     * The list of chatType's dialogs; listId is the number the pagers give the list.
     */
    public static ChatListFragment newInstance(int listId, ChatType chatType) {
        ChatListFragment fragment = new ChatListFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_CHAT_TYPE, chatType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new DialogListAdapter(getActivity(), this, this, false, false);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ChatType chatType = getArguments() == null ? null : (ChatType) getArguments().getSerializable(KEY_CHAT_TYPE);
        (chatType == null ? DialogQueries.loadAllDialogs("", ALL)
                : DialogQueries.loadDialogsByTypes(new DialogType[]{DialogType.valueOf(chatType.name())}, ALL))
                .observe(getViewLifecycleOwner(), adapter::updateDialogs);
    }

    @Override
    public void refresh() {
        refreshList();
    }

    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDialogClick(DialogItem dialog) {
        ActivityNavigator.openConversation(getActivity(), dialog.getChatType(), dialog.getDialogKey(), dialog.dialogVo.invitation);
    }

    @Override
    public void onDialogLongClick(ListItem item) {
        DialogItem dialog = (DialogItem) item;
        DialogRepo.setFlag(dialog.getDialogKey(), !dialog.isMuted());
    }
}
