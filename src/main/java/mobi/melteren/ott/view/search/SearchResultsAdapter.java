/*
 * Shows search results as one list made of three consecutive sections: global dialogs, then
 * suggested channels, then matched messages. Each section keeps its own list and count. A position
 * is mapped to its section by subtracting the counts of the sections before it, and the first row
 * of a non-empty channel or message section gets a header. setGlobalDialogs starts a fresh result
 * set by dropping channels and messages, so those sections only appear once setChannels or
 * setMessages is called after it.
 */
package mobi.melteren.ott.view.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.suggested.SuggestedChannelItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class SearchResultsAdapter extends RecyclerView.Adapter {
    private final Context context;
    private List<DialogItem> globalDialogs;
    private List<DialogItem> messages;
    private List<SuggestedChannelItem> channels;
    /**
     * Section sizes. They drive getItemCount and all position mapping, so they must match the
     * lists being indexed.
     */
    private int globalDialogCount;
    private int messageCount;
    private int channelCount;

    SearchResultsAdapter(Context context) {
        this.context = context;
    }

    // Dialogs and channels use the plain row, messages use the message row.
    @Override
    public int getItemViewType(int position) {
        // Example: with 2 dialogs and 3 channels, positions 0 to 4 give type 0 (plain row) and
        // position 5 onward gives type 1 (message row).
        if (position < globalDialogCount || (position < (channelCount + globalDialogCount) && channelCount != 0)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Type 0 inflates the plain search row and any other type inflates the message row,
        // matching the two values getItemViewType returns.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.list_item_activity_search, parent, false);
            return new SearchViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.list_item_conversation_message_activity_search, parent, false);
            return new MessageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchViewHolder searchVh = ((SearchViewHolder) holder);
        String headerTitle = null;

        // Headers go on the first row of the channel and message sections; global dialogs never
        // get one. With 2 dialogs and 3 channels, position 2 gets the channels header and position
        // 5 the messages header. With no channels, position 2 gets the messages header.
        if (position == globalDialogCount && channelCount > 0) {
            headerTitle = ResourceUtils.getString(R.string.search_global_channels);
        } else if (position == (globalDialogCount + channelCount) && messageCount > 0) {
            headerTitle = ResourceUtils.getString(R.string.search_messages);
        }

        if (position < globalDialogCount) {
            bindDialogItem(searchVh, globalDialogs, position, headerTitle);
        } else if (position >= globalDialogCount && position < (globalDialogCount + channelCount) && channelCount != 0) {
            // Example: with 2 dialogs, position 3 maps to channel index 1.
            int index = position -  globalDialogCount;
            if (channels != null) {
                SuggestedChannelItem channelItem = channels.get(index);
                searchVh.bindChannel(context, channelItem, headerTitle);
            }
        } else {
            // Example: with 2 dialogs and 3 channels, position 6 maps to message index 1.
            int dialogPos = position - globalDialogCount - channelCount;
            bindDialogItem(searchVh, messages, dialogPos, headerTitle);
        }
    }

    /**
     * The list argument can be either the dialog list or the message list. A null list leaves the
     * row unbound.
     */
    private void bindDialogItem(SearchViewHolder searchVh, List<DialogItem> globalDialogs, int position, String headerTitle) {
        if (globalDialogs != null) {
            DialogItem dialogItem = globalDialogs.get(position);
            searchVh.bind(context, dialogItem, headerTitle);
        }
    }

    @Override
    public int getItemCount() {
        return globalDialogCount + messageCount + channelCount;
    }

    /**
     * The old channel list is emptied in place. channelCount is updated only when the new list is
     * non-null.
     */
    public void setChannels(List<SuggestedChannelItem> channels) {
        if (this.channels != null) {
            this.channels.clear();
        }
        this.channels = channels;
        if (this.channels != null) {
            channelCount = this.channels.size();
        }
        notifyDataSetChanged();
    }

    public void setMessages(List<DialogItem> items) {
        if (messages != null) {
            messages.clear();
        }
        messages = items;
        if (messages != null) {
            messageCount = messages.size();
        }
        notifyDataSetChanged();
    }

    /**
     * clear empties the old lists in place. Nulling channels and messages then sets their counts
     * to zero, so a new result set starts with global dialogs alone.
     */
    public void setGlobalDialogs(List<DialogItem> items) {
        clear();
        globalDialogs = items;
        channels = null;
        messages = null;
        globalDialogCount = globalDialogs != null ? globalDialogs.size() : 0;
        messageCount = messages != null ? messages.size() : 0;
        channelCount = channels != null ? channels.size() : 0;
        notifyDataSetChanged();
    }

    /**
     * Zeroes every count and empties each list in place while keeping the references. It does not
     * notify the adapter; setGlobalDialogs does that after calling it.
     */
    void clear() {
        globalDialogCount = messageCount = channelCount = 0;
        if (channels != null) {
            channels.clear();
        }
        clearList(globalDialogs);
        clearList(messages);
    }

    private static void clearList(List<DialogItem> list) {
        if (list != null) {
            list.clear();
        }
    }
}
