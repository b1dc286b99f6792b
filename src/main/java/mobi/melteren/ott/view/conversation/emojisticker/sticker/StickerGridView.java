/*
 * Shows one sticker pack as an asymmetric grid and reports taps to the page listener. The
 * constructor builds the grid, picks the column count from orientation, and attaches a
 * StickerAdapter, keeping its wrapped b_2 instance as gridAdapter. It then starts a worker thread
 * that reads the pack's stickers from StickerDaoHelper, converts each one to a
 * StickerItemViewModel, and posts the list back to the UI thread, where it is handed to
 * gridAdapter. A tap reads the model at that position and forwards four of its fields.
 */
package mobi.melteren.ott.view.conversation.emojisticker.sticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.felipecsl.asymmetricgridview.library.d;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.b_2;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.componentsutils.model.DeviceInfo;
import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.stickers.Sticker;
import mobi.melteren.ott.provider.stickers.StickerDaoHelper;
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPage;

public final class StickerGridView extends EmojiStickerPage implements AdapterView.OnItemClickListener {

    private Activity activity;
    private FrameLayout container;
    private View gridView;
    private b_2<StickerItemViewModel> gridAdapter;
    private int packId;

    private StickerGridView(Activity activity, int packId) {
        this.activity = activity;
        this.packId = packId;

        container = new FrameLayout(this.activity);

        AsymmetricGridView asymmetricGridView = new AsymmetricGridView(this.activity);

        final StickerAdapter adapter = new StickerAdapter(this.activity, asymmetricGridView, new ArrayList<>());
        // The wrapped adapter is the b_2 built inside StickerAdapter, so this cast holds. Loaded
        // items are later passed to this instance, not to the ArrayAdapter.
        gridAdapter = (b_2<StickerItemViewModel>) ((WrapperListAdapter) adapter).getWrappedAdapter();

        // A portrait screen gives 5 columns and a landscape one 10. The value is read once, so it
        // stays fixed for this instance.
        final int cols = ViewUtils.isPortrait((Context) this.activity) ? 5 : 10;

        asymmetricGridView.setRequestedColumnCount(cols);
        asymmetricGridView.setRequestedHorizontalSpacing(d.a(this.activity, 1.0F));
        asymmetricGridView.setAdapter(adapter);
        asymmetricGridView.setDebugging(DeviceInfo.isDebugMode());
        asymmetricGridView.setDivider(ContextCompat.getDrawable(this.activity, R.drawable.transparet_divider));
        asymmetricGridView.setOnItemClickListener(this);

        gridView = asymmetricGridView;

        new Thread(this::loadStickers).start();

        container.addView(gridView);
    }

    public static StickerGridView newInstance(Activity activity, int packId) {
        return new StickerGridView(activity, packId);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public int getItemCount() {
        if (gridAdapter != null)
            return gridAdapter.getCount();
        else
            return 0;
    }

    private void loadStickers() {
        final List<Sticker> stickerList = StickerDaoHelper.getStickerDao().getStickersByPackage(packId);
        if (gridAdapter != null) {
            final ArrayList<StickerItemViewModel> arrayList = new ArrayList<>();
            for (final Sticker sticker : stickerList) {
                // Sticker fields are passed by position into the model constructor: stickerVersion
                // becomes stickerType, packageId becomes priority, stickerId becomes id,
                // and so on down the parameter list. Reordering either side changes what
                // onStickerSelected receives.
                arrayList.add(new StickerItemViewModel(sticker.stickerVersion, sticker.packageId, sticker.stickerId, sticker.completeStickerId, sticker.verSpan, sticker.horSpan, sticker.xAxis, sticker.yAxis, sticker.originalUri, sticker.thumbnailUri, sticker.viewMultiplier));
            }

            // Views may only be changed on the main thread, so the finished list is posted there.
            // The worker thread does not touch the list again after this point.
            activity.runOnUiThread(() -> showStickers(arrayList));
        }
    }

    private void showStickers(final ArrayList<StickerItemViewModel> arrayList) {
        gridAdapter.a(arrayList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Per the mapping in loadStickers, title holds the sticker's completeStickerId, priority
        // holds packageId and stickerType holds stickerVersion.
        final StickerItemViewModel stickerItemViewModel = (StickerItemViewModel) parent.getItemAtPosition(position);

        // listener is inherited from EmojiStickerPage; while it is unset, taps do nothing.
        if (listener != null)
            listener.onStickerSelected(stickerItemViewModel.stickerType, stickerItemViewModel.priority, stickerItemViewModel.id, stickerItemViewModel.title);
    }

    /**
     * Two adapters share one objects list. This ArrayAdapter supplies getItem and getView, while
     * the b_2 built over the same list calls back into getView through its overridden a. The grid
     * is given this adapter, and StickerGridView unwraps the b_2 via getWrappedAdapter.
     */
    public final class StickerAdapter extends ArrayAdapter<StickerItemViewModel> implements WrapperListAdapter {

        private LayoutInflater inflater;
        private final b_2<StickerItemViewModel> wrappedAdapter;

        public StickerAdapter(final Context context, AsymmetricGridView view, final List<StickerItemViewModel> objects) {
            super(context, 0, objects);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            wrappedAdapter = new b_2<StickerItemViewModel>(context, view, objects) {
                @Override
                public View a(final int position, final View convertView, final ViewGroup parent) {
                    return StickerAdapter.this.getView(position, convertView, parent);
                }
            };
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final StickerItemViewModel stickerItemViewModel = getItem(position);

            // convertView is ignored, so each call inflates a new row; the holder is attached as
            // the tag but is not read back in this class.
            final View rowView = inflater.inflate(R.layout.sticker_grid_item, parent, false);

            final ViewHolder holder = new ViewHolder();
            holder.image = rowView.findViewById(R.id.image);
            holder.rootLayout = rowView.findViewById(R.id.root_linear_layout);

            rowView.setTag(holder);

            if (stickerItemViewModel != null) {
                // imageUrl comes from the sticker's thumbnailUri. When it is null, nothing is
                // loaded and the ImageView keeps what the layout gives it.
                if (stickerItemViewModel.imageUrl != null) {
                    Glide.with((Activity) activity)
                            .load(stickerItemViewModel.imageUrl)
                            .fitCenter()
                            .dontAnimate()
                            .into(holder.image);
                }
            }
            return rowView;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return wrappedAdapter;
        }

        final class ViewHolder {
            ImageView image;
            LinearLayout rootLayout;
        }
    }
}
