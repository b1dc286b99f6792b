/*
 * Shows a bottom-sheet grid of dialogs loaded from DialogQueries, lets the user toggle dialogs
 * into the adapter's selectedItems, and queues forward jobs for every selected dialog when the
 * send row is tapped. show resets the selection and rows, loads all dialogs, then opens the
 * dialog. Each search replaces the observed LiveData, so only the newest query feeds the adapter.
 * Dismissing clears the selection and the search field and hides the send row. forwardText and
 * forwardIds are read only when send is tapped, so either can be set any time before that.
 */
package mobi.melteren.ott.view.conversation.activities.chat.forward;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.jobs.forward.messages.ForwardMultiJob;
import mobi.melteren.ott.logic.jobs.forward.messages.ForwardTarget;
import mobi.melteren.ott.logic.jobs.channel2.ForwardTextJob;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.view.components.ProgressWheel;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.main.dialogs.DialogQueries;

/**
 * Bottom sheet that lets the user pick dialogs and queues the forward to all of them: the chat's
 * stored messages (forwardIds) in one ForwardMultiJob, else one text forward job per dialog.
 */
public final class ForwardBottomSheet implements ItemClickListener {

    /**
     * Text sent by each per-dialog text job when forwardIds is null; it defaults to empty.
     */
    public String forwardText = "";
    /** Stored messages to forward, by id (a chat's forward action); null for a shared text. */
    public ArrayList<String> forwardIds;
    /**
     * Latest text typed into the search box.
     */
    String searchQuery = "";

    private ForwardAdapter adapter;

    private BottomSheetDialog dialog;

    private View sendLayout;
    private TextView countText;

    private EditText searchEditText;

    private DialogQueries viewModel;
    private LiveData<List<DialogItem>> searchResults;

    private AppCompatActivity activity;

    private ProgressWheel progressWheel;

    public ForwardBottomSheet(AppCompatActivity activity, View activityView) {

        this.activity = activity;

        // The activity's own bottom sheet is collapsed, if it is expanded, before this dialog is
        // built.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(activityView.findViewById(R.id.bottom_sheet));
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }


        dialog = new BottomSheetDialog(activity);

        View contentView = activity.getLayoutInflater().inflate(R.layout.floating_forward_bottom_sheet_layout, null);

        adapter = new ForwardAdapter(activity, this);


        RelativeLayout bg = contentView.findViewById(R.id.root_linear_layout_floating_forward);
        progressWheel = contentView.findViewById(R.id.progress_wheel);


        searchEditText = contentView.findViewById(R.id.search_edit_text);
        TextView sendText = contentView.findViewById(R.id.send_text);
        countText = contentView.findViewById(R.id.count_text_1);

        // The field is cleared before the watcher is attached, so this does not start a search.
        searchEditText.setText("");

        countText.setTextColor(UIThemeManager.getmInstance().getRecycler_view_background_color());
        ViewUtils.applyTextTheme(new TextView[]{countText});

        sendLayout = contentView.findViewById(R.id.root_send);
        // Hidden until at least one dialog is selected; onItemClick shows it.
        sendLayout.setVisibility(View.GONE);

        sendLayout.setOnClickListener(this::sendForward);


        int accentColor = UIThemeManager.getmInstance().getAccent_color();

        ViewUtils.setTextColor(sendText, accentColor);
        ViewUtils.setDrawableColor(countText.getBackground(), accentColor);

        int secondaryText = UIThemeManager.getmInstance().getText_secondary_color();

        ViewUtils.setEditTextColors(secondaryText, secondaryText, secondaryText, new EditText[]{searchEditText});
        ViewUtils.setBackgroundColor(bg, UIThemeManager.getmInstance().getRecycler_view_background_color());

        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right-side
        // drawable, which is tinted only if it is set.
        if (searchEditText.getCompoundDrawables().length > 0 && searchEditText.getCompoundDrawables()[2] != null) {
            ViewUtils.setDrawableColor(searchEditText.getCompoundDrawables()[2], secondaryText);
        }

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke reruns the query with the full current text.
                searchQuery = s.toString();
                search(searchQuery);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        // With no item animator, selection toggles and diff updates redraw without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(true);

        // Four dialogs per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);

        dialog.setContentView(contentView);
        dialog.setOnDismissListener(this::onDismiss);
    }

    private void sendForward(View view) {

        ArrayList<ForwardTarget> chats = new ArrayList<>();

        // Each selected dialog becomes one target; HashMap iteration order is unspecified, so
        // targets are not in tap order.
        for (Map.Entry<String, DialogType> item : adapter.selectedItems.entrySet()) {

            String key = item.getKey();
            DialogType type = item.getValue();

            ChatType chatType;
            switch (type) {
                case SINGLE:
                    chatType = ChatType.SINGLE;
                    break;
                case GROUP:
                    chatType = ChatType.GROUP;
                    break;
                case CHANNEL:
                    chatType = ChatType.CHANNEL;
                    break;
                case BOT:
                    chatType = ChatType.BOT;
                    break;
                // Any other dialog type is sent as a single chat.
                default:
                    chatType = ChatType.SINGLE;
                    break;
            }


            chats.add(new ForwardTarget(key, chatType));

        }

        // A shared text: one job per chosen chat, each sending that one text.
        String texts[] = {forwardText};


        // With stored ids, one job carries every id to every target; e.g. three ids and two chats
        // give one ForwardMultiJob, while a null forwardIds with two chats gives two
        // ForwardTextJobs.
        if (forwardIds != null) MyApplication.getInstance().addJob(new ForwardMultiJob(forwardIds.toArray(new String[0]), chats));
        else for (ForwardTarget chat : chats) { ForwardTextJob event = new ForwardTextJob(chat.party, texts[0], null, chat.chatType, null);


        MyApplication.getInstance().addJob(event); }

        // Dismissing runs onDismiss, which clears the selection and the search text.
        dialog.dismiss();

    }

    public final void show(boolean animate) {

        // Selection and rows are reset before reloading, so a reopened sheet starts empty and
        // unselected.
        adapter.clearSelection();
        adapter.clearItems();
        search("");

        // Handler() binds to the calling thread's Looper, so show must run on a thread that has
        // one, normally the UI thread; animate delays opening by 100 ms.
        new Handler().postDelayed(this::showDialog, animate ? 100 : 0);
    }

    private void showDialog() {
        dialog.show();
    }

    private void search(String query) {

        if (activity == null) {
            return;
        }

        if (viewModel == null) {
            // Created lazily on the first search and kept for later ones.
            viewModel = new ViewModelProvider(activity).get(DialogQueries.class);
        }

        if (searchResults != null) {
            // Observers of the previous query are detached so an older result cannot overwrite a
            // newer one.
            searchResults.removeObservers(activity);
        }


        searchResults = DialogQueries.loadSingleAndGroupDialogs(query);

        if (searchResults != null) {
            // LiveData.observe must be called on the main thread, hence the post to the UI thread.
            activity.runOnUiThread(this::observeResults);
        }

    }

    private void observeResults() {
        searchResults.observe(activity, this::showResults);
    }

    private void showResults(List items) {
        // The progress wheel is hidden on the first result, even a null one, which leaves the
        // current rows unchanged.
        progressWheel.setVisibility(View.GONE);

        if (items == null) {
            return;
        }

        adapter.updateItems(items);
    }

    @Override
    public final void onItemClick(ListItem item, int position) {

        DialogItem dialogItem = (DialogItem) item;

        ForwardAdapter viewHolder = adapter;
        String dialogKey = dialogItem.getDialogKey();
        DialogType chatTypeValue = dialogItem.getDialogType();

        // A tap toggles membership: a selected key is removed, otherwise it is added with its
        // dialog type for sendForward.
        if (viewHolder.selectedItems.containsKey(dialogKey)) {
            viewHolder.selectedItems.remove(dialogKey);
        } else {
            viewHolder.selectedItems.put(dialogKey, chatTypeValue);
        }
        // Rebinding this row makes bindItem recompute its flag.
        viewHolder.notifyItemChanged(position);


        // The send row shows the count, e.g. 2 after picking two dialogs, and hides again at 0.
        int count = adapter.selectedItems.size();
        if (count > 0) {
            sendLayout.setVisibility(View.VISIBLE);
            countText.setText(String.valueOf(count));
        } else {
            sendLayout.setVisibility(View.GONE);
        }

    }

    public final void setForwardText(String text) {
        forwardText = text;
    }

    /**
     * The send row takes taps only while forwarding is allowed.
     */
    public final void setForwardEnabled(boolean enabled) {
        sendLayout.setEnabled(enabled);
    }

    public final void stopObserving() {
        // After this the list stops updating until search runs again and observes a new result.
        if (searchResults != null) {
            searchResults.removeObservers(activity);
        }
    }

    private void onDismiss(DialogInterface dialogInterface) {

        adapter.clearSelection();

        if (searchEditText != null) {
            // Setting the text fires the search watcher, which reloads the list for an empty
            // query.
            searchEditText.setText("");
        }

        sendLayout.setVisibility(View.GONE);

    }
}
