/*
 * Holds one cell of the forward grid. Once its binding is ready it tints the title and the
 * selection marker from the theme. It binds a DialogItem into the layout and passes taps on the
 * container to the listener with the current item and position.
 */
package mobi.melteren.ott.view.conversation.activities.chat.forward.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.databinding.FloatingForwardItemBinding;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.view.components.list.BaseItemViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.activities.chat.forward.ItemClickListener;

public final class ForwardViewHolder extends BaseItemViewHolder {
    private ItemClickListener listener;
    private FloatingForwardItemBinding binding;
    public ForwardViewHolder(Activity activity, int viewType, ViewGroup parent, ItemClickListener listener) {
        super(FloatingForwardItemBinding.inflate(LayoutInflater.from(activity), parent), viewType, null);
        this.listener = listener;

        binding.container.setOnClickListener(view -> onClick(listener, view));
    }

    private void onClick(ItemClickListener itemClickListener, View view) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being removed
        // or is not yet laid out.
        itemClickListener.onItemClick(item, getAdapterPosition());
    }

    @Override
    public final void onBindingCreated() {

        binding = (FloatingForwardItemBinding) this.dataBinding;

        if (binding != null) {

            ViewUtils.setTextColor(binding.title, UIThemeManager.getmInstance().getText_primary_color());

            ViewUtils.setDrawableColor(binding.selectedView.getBackground(), UIThemeManager.getmInstance().getAccent_color());

        }
    }


    @Override
    public final void bind(ListItem item) {

        DialogItem dialogItem = (DialogItem) item;

        binding.setItem(dialogItem);

        binding.setHandler(listener);


        // Pending bindings run now, so the layout shows this item at once instead of on the next
        // frame.
        binding.executePendingBindings();

        // The selection marker follows the item's flagged value.
        binding.selectedView.setVisibility(dialogItem.flagged ? View.VISIBLE : View.GONE);

    }
}
