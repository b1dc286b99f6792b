package mobi.melteren.ott.view.main.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.chat.ChatItem;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.view.components.list.BaseAdapter2;
import mobi.melteren.ott.view.main.BaseFragment;
import mobi.melteren.ott.view.main.contacts.item.ContactItemViewHolder;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.ShareUtils;

/**
 * The contacts page: the phone's synced contacts, registered ones first, each row opening its
 * contact's profile or inviting an unregistered one; the first row carries the new group,
 * channel and bulk-message entries.
 */
public final class ContactsFragment extends BaseFragment implements ContactListListener {
    private static final String KEY_SHOW_INVITE = "show_invite";
    private static final String KEY_SHOW_NEW_ITEMS = "show_new_items";

    private ContactsAdapter adapter;

    public static ContactsFragment newInstance(boolean showInviteItem, boolean showNewContactItems) {
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_INVITE, showInviteItem);
        args.putBoolean(KEY_SHOW_NEW_ITEMS, showNewContactItems);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_contacts, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContactsAdapter();
        list.setAdapter(adapter);
        ChatRepository.dao.observeUsersByQuery("", Integer.MAX_VALUE).observe(getViewLifecycleOwner(), this::showContacts);
        return list;
    }

    private void showContacts(List<ChatItem> contacts) {
        for (int i = 0; i < contacts.size(); i++) {
            contacts.get(i).setPosition(i);
        }
        adapter.setItems(contacts);
    }

    @Override
    public void onInviteClick(ChatItem contact) {
        ShareUtils.shareInviteLink(requireActivity());
    }

    @Override
    public void onContactClick(ChatItem contact) {
        if (!contact.entry.appMember) {
            onInviteClick(contact);
        } else {
            ActivityNavigator.openProfile(requireActivity(), contact.entry.userId, false, null, null);
        }
    }

    @Override
    public void onContactLongClick(ChatItem contact) {
    }

    private final class ContactsAdapter extends BaseAdapter2 {
        ContactsAdapter() {
            super(requireContext());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContactItemViewHolder(requireActivity(), inflater, parent, ContactsFragment.this,
                    requireArguments().getBoolean(KEY_SHOW_INVITE), requireArguments().getBoolean(KEY_SHOW_NEW_ITEMS), getItemCount());
        }
    }
}
