package mobi.melteren.ott.view.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.jobs.chat.SendTextJob;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.view.components.list.BaseAdapter2;
import mobi.melteren.ott.view.contacts.holder.CheckableContactViewHolder;
import mobi.melteren.ott.view.contacts.item.ContactItem;
import mobi.melteren.ott.view.contacts.selection.ContactSelectionListener;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * Picks registered contacts and sends them one text, each in their own chat.
 */
public class NewBulkMessageContactSelectionListActivity extends AppCompatActivity implements ContactSelectionListener {
    protected final ArrayList<String> selectedIds = new ArrayList<>();
    protected EditText textEdit;
    private TextView countText;
    private BaseAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_selection);
        textEdit = findViewById(R.id.selection_text_edit);
        countText = findViewById(R.id.selection_count_text);
        Button doneButton = findViewById(R.id.selection_done_button);
        textEdit.setHint(getHintText());
        doneButton.setText(getDoneText());
        doneButton.setOnClickListener(v -> {
            if (!selectedIds.isEmpty() && (textEdit.getVisibility() != View.VISIBLE || !textEdit.getText().toString().trim().isEmpty())) {
                onSelectionDone(new ArrayList<>(selectedIds), textEdit.getText().toString().trim());
            }
        });
        RecyclerView list = findViewById(R.id.selection_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseAdapter2(this) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                return new CheckableContactViewHolder(NewBulkMessageContactSelectionListActivity.this, inflater, parent, NewBulkMessageContactSelectionListActivity.this);
            }
        };
        list.setAdapter(adapter);
        // contacts already in the group, when adding members, are left out
        List<String> leftOut = getIntent().hasExtra("KEY_MEMBER_IDS") ? getIntent().getStringArrayListExtra("KEY_MEMBER_IDS") : new ArrayList<>();
        new Thread(() -> {
            List<ContactItem> contacts = new ArrayList<>();
            for (UserProfile user : ChatRepository.dao.getVisibleUsers()) {
                if (leftOut.contains(user.userId)) continue;
                ContactItem item = new ContactItem(user.userId, user.language, user.name == null || user.name.isEmpty() ? user.language : user.name, user.region, user.statusText, null, R.drawable.people_placeholder_icon);
                item.enabled = true;
                contacts.add(item);
            }
            runOnUiThread(() -> {
                adapter.setItems(contacts);
                showCount();
            });
        }).start();
    }

    protected int getHintText() {
        return R.string.message_text;
    }

    protected int getDoneText() {
        return R.string.send_message;
    }

    /** Sends the text to every chosen contact and closes. */
    protected void onSelectionDone(List<String> contactIds, String text) {
        JobDispatcher.addJob(new SendTextJob(contactIds, text, null, ChatType.SINGLE, null, null));
        finish();
    }

    @Override
    public void onContactSelected(String contactId) {
        selectedIds.add(contactId);
        showCount();
    }

    @Override
    public void onContactDeselected(String contactId) {
        selectedIds.remove(contactId);
        showCount();
    }

    private void showCount() {
        countText.setText(String.format(ResourceUtils.getString(R.string.selected_count), selectedIds.size(), adapter.getItemCount()));
    }
}
