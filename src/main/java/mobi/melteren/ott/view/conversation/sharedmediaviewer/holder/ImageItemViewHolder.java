/*
 * Shows one row in the shared-files list. The name and size come from data binding, and an action
 * button reflects the item's download state. bind sets that button and adds or removes a
 * TransmitManager progress listener keyed by getUnreadCount(). Callbacks for a matching media id
 * are posted to the UI thread and applied only while the holder still shows that key. Taps on the
 * file icon go to the click listener only when the download is FINISHED.
 */
package mobi.melteren.ott.view.conversation.sharedmediaviewer.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.databinding.SharedFileItemBinding;
import mobi.melteren.ott.logic.jobs.transmit.TransmitManager;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.BaseItemViewHolder;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.components.list.ListItem;

public final class ImageItemViewHolder extends BaseItemViewHolder {
    private Activity activity;
    private SharedFileItemBinding binding;
    private ImageButton actionButton;

    public ImageItemViewHolder(Activity activity, int type, final ItemClickListener listener, ViewGroup parent) {
        super(SharedFileItemBinding.inflate(LayoutInflater.from(activity), parent), type, listener);
        this.activity = activity;
        binding = (SharedFileItemBinding) this.dataBinding;
        actionButton = binding.progressAction.actionButton;
        // The click target is the file icon, not the whole row.
        binding.fileIcon.setOnClickListener(view -> onItemClick(listener, view));
    }

    @Override
    public final void applyTheme() {
        // Re-reads the binding from the base class field, so theming also works if it runs before
        // bind.
        binding = (SharedFileItemBinding) this.dataBinding;
        ViewUtils.applyColor(binding.name, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.applyColor(binding.size, UIThemeManager.getmInstance().getText_secondary_color());
        ViewUtils.applyColor(binding.selectedOverlay, UIThemeManager.getmInstance().getLine_divider_color());

    }

    @Override
    public final void bind(ListItem listItem) {
        ConversationItem conversationItem = (ConversationItem) listItem;

        binding = (SharedFileItemBinding) this.dataBinding;
        binding.setMediaMessage(conversationItem);
        binding.executePendingBindings();

        // This key must match the one the listener was registered with; onTransmitProgress checks
        // it again before each update.
        long time=conversationItem.getUnreadCount();
        // Idle states show the start icon and drop any stale listener. A running transfer shows
        // the stop icon and registers for progress. Once FINISHED, the button is hidden and the
        // listener is removed.
        switch (conversationItem.getDownloadState()) {
            case NOT_STARTED:
            case DELETED:
            case ERROR:
            case CANCEL:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setImageResource(R.drawable.ic_file_start_download);
                actionButton.setClickable(true);
                TransmitManager.getInstance().removeProgressListener(time);
                break;
            case TRANSMITTING:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setImageResource(R.drawable.ic_file_stop_download);
                actionButton.setClickable(true);
                TransmitManager.getInstance().addProgressListener(time, conversationItem.getFileSize(), (percent, percentString, mediaId) -> onTransmitProgress(time, percent, percentString, mediaId));
                break;
            case FINISHED:
                actionButton.setVisibility(View.GONE);
                TransmitManager.getInstance().removeProgressListener(time);
                break;
        }
    }

    /**
     * The media id is checked first, and the key is checked again on the UI thread, because the
     * holder may be rebound before the posted runnable runs.
     */
    private void onTransmitProgress(long id, final int percent, final String percentString, long mediaId) {
        if (id != mediaId)
            return;
        // A recycled holder keeps the old transfer's listener; it shows progress only while bound
        // to that media.
        activity.runOnUiThread(() -> {
            if (((ConversationItem) item).getUnreadCount() == id)
                updateProgress(percent, percentString);
        });
    }

    private void updateProgress(final int percent, final String percentString) {
        // Converts the 0–100 percent into the 0–1 fraction the wheel expects, for example 80
        // becomes 0.8.
        binding.progressAction.progressWheel.setProgress(percent * 0.01f);
        binding.progressAction.label.setText(percentString);
    }

    /**
     * Reads the item the holder currently holds, so the check reflects the latest bind and not the
     * state at construction.
     */
    private void onItemClick(final ItemClickListener listener, final View view) {
        final ConversationItem conversationItem = (ConversationItem) item;
        switch (conversationItem.getDownloadState()) {
            case FINISHED:
                listener.onItemClick(view, conversationItem.position);
                break;
        }
    }
}
