package mobi.melteren.ott.view.main.callslist.newdesign.callhistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.R;
import mobi.melteren.ott.databinding.CallInfoItemBinding;
import mobi.melteren.ott.databinding.CallInfoItemBindingImpl;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.call.CallActivity;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.tools.AvatarLoader;

/**
 * A contact's calls on the day of the call it was opened from (KEY_CONTACT_USER_ID_STRING,
 * KEY_TIME_CALL): the contact's avatar and name, a call button and the day's calls, newest first.
 */
public final class CallHistoryProfileActivity extends BaseActivity {
    private final CallsAdapter adapter = new CallsAdapter();
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_history_profile);
        toolbar = findViewById(R.id.toolbar);
        setupToolbar();
        userId = getIntent().getStringExtra("KEY_CONTACT_USER_ID_STRING");
        long time = getIntent().getLongExtra("KEY_TIME_CALL", 0);
        RecyclerView recyclerView = findViewById(R.id.call_history_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.call_history_call_button).setOnClickListener(v -> startActivity(
                new Intent(this, CallActivity.class).putExtra("key_contact_user_id_string", userId)));
        ConversationRepository.dao.observeByUserEventTypesSince(userId,
                new EventType[]{EventType.CALL, EventType.MISSED_CALL}, time).observe(this, this::showCalls);
    }

    private void showCalls(List<ConversationItem> calls) {
        // The rows form one rounded group: 3 a single row, else 1 the top, 2 the bottom, 4 between.
        for (int i = 0; i < calls.size(); i++) {
            calls.get(i).setPosition(calls.size() == 1 ? 3 : i == 0 ? 1 : i == calls.size() - 1 ? 2 : 4);
        }
        if (!calls.isEmpty()) {
            ConversationItem contact = calls.get(0);
            ((TextView) findViewById(R.id.call_history_name_text)).setText(contact.getDisplayName());
            AvatarLoader.load((RoundAvatarImageView) findViewById(R.id.call_history_avatar_image),
                    contact.getStatusText(), ViewUtils.getAvatarColor(this, userId));
        }
        adapter.setItems(calls);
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
            return new Holder(new CallInfoItemBindingImpl(DataBindingUtil.getDefaultComponent(),
                    getLayoutInflater().inflate(R.layout.list_item_calls_info_new_design, parent, false)));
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
            final CallInfoItemBinding binding;

            Holder(CallInfoItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
