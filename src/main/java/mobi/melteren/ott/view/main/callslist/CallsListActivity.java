package mobi.melteren.ott.view.main.callslist;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.databinding.CallsItemBinding;
import mobi.melteren.ott.databinding.CallsItemBindingImpl;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.call.CallActivity;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.main.callslist.newdesign.callhistory.CallHistoryProfileActivity;

/**
 * The calls list the drawer's calls item opens: the call records of the conversations store
 * (calls and missed calls), newest first. A row opens the contact's calls of that day; its call
 * button calls the contact.
 */
public final class CallsListActivity extends BaseActivity implements CallsItemListener {
    private final CallsAdapter adapter = new CallsAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calls_list);
        toolbar = findViewById(R.id.toolbar);
        setupToolbar();
        RecyclerView recyclerView = findViewById(R.id.calls_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ConversationRepository.dao.observeByEventTypes(new EventType[]{EventType.CALL, EventType.MISSED_CALL})
                .observe(this, adapter::setItems);
    }

    @Override
    public void onCallClick(String userId) {
        startActivity(new Intent(this, CallActivity.class).putExtra("key_contact_user_id_string", userId));
    }

    private void openHistory(ConversationItem item) {
        Intent intent = new Intent(this, CallHistoryProfileActivity.class);
        intent.putExtra("KEY_CONTACT_USER_ID_STRING", item.conversation.party);
        intent.putExtra("KEY_TIME_CALL", item.conversation.sendTime);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    private final class CallsAdapter extends RecyclerView.Adapter<CallsAdapter.Holder> {
        private final List<ConversationItem> items = new ArrayList<>();

        void setItems(List<ConversationItem> calls) {
            items.clear();
            items.addAll(calls);
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            CallsItemBinding binding = new CallsItemBindingImpl(DataBindingUtil.getDefaultComponent(),
                    getLayoutInflater().inflate(R.layout.list_item_calls_new_design, parent, false));
            binding.setCallsItem(CallsListActivity.this);
            return new Holder(binding);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.binding.setConversation(items.get(position));
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        final class Holder extends RecyclerView.ViewHolder {
            final CallsItemBinding binding;

            Holder(CallsItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                binding.getRoot().setOnClickListener(v -> openHistory(items.get(getAdapterPosition())));
            }
        }
    }
}
