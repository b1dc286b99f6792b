/*
 * Shows one sticker package as a row in a settings list. bind puts the item into the data-bound
 * layout, loads its thumbnail with Glide, and ticks the checkbox when the package is not hidden.
 * When the user toggles the box, the holder reports a check or uncheck of its current item to the
 * StickerSettingsListener. A flag keeps bind's own setChecked call from producing such a report.
 * applyTheme colours the divider and title, and bind colours the checkbox, from the shared
 * UIThemeManager.
 */
package mobi.melteren.ott.view.stickermarket.stickersettings.holders;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.databinding.StickerMarketSettingsItemBinding;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.sticker.StickerPackageItem;
import mobi.melteren.ott.view.components.list.BaseItemViewHolder;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.stickermarket.stickersettings.StickerSettingsListener;

public final class StickerSettingViewHolder extends BaseItemViewHolder {
    StickerMarketSettingsItemBinding binding;
    private StickerSettingsListener listener;
    private Activity activity;
    // Suppresses listener callbacks while the checkbox is set from code
    private boolean ignoreCheckChange = false;
    /**
     * The progress wheel is hidden only once a thumbnail has been delivered. Returning false from
     * both callbacks leaves Glide to place the image or handle the failure itself.
     */
    private RequestListener<Drawable> imageLoadListener = new RequestListener() {
        @Override
        public boolean onResourceReady(Object o, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
            binding.progressWheel.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
            // On failure the progress wheel is left visible.
            return false;
        }
    };

    public StickerSettingViewHolder(Activity activity, int viewType, ItemClickListener itemClickListener, ViewGroup parent, StickerSettingsListener listener) {
        // The binding is inflated against the parent so the base class can keep it as dataBinding,
        // which the next lines cast back to the concrete binding type.
        super(StickerMarketSettingsItemBinding.inflate(LayoutInflater.from(activity), parent), viewType, itemClickListener);
        this.activity = activity;
        binding = (StickerMarketSettingsItemBinding) this.dataBinding;
        this.listener = listener;
        // One listener is attached for the holder's whole life. It therefore reads the current
        // item at click time rather than capturing the item that was first bound.
        binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChanged(buttonView, isChecked));
    }

    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!ignoreCheckChange) {
            if (isChecked)
                listener.onStickerChecked((StickerPackageItem) item);
            else
                listener.onStickerUnchecked((StickerPackageItem) item);
        }
    }

    @Override
    public void applyTheme() {
        // The binding is re-read from the base class, so theming works even when it runs before
        // bind, and it does nothing while the binding is null.
        this.binding = (StickerMarketSettingsItemBinding) this.dataBinding;
        if (binding != null) {
            UIThemeManager uiThemeManager = UIThemeManager.getmInstance();
            ViewUtils.applyColor(binding.divider, uiThemeManager.getLine_divider_color());
            ViewUtils.applyColor(binding.title, uiThemeManager.getText_primary_color());
        }

    }

    @Override
    public void bind(ListItem listItem) {
        StickerPackageItem stickerPackageItem = (StickerPackageItem) listItem;
        this.binding = (StickerMarketSettingsItemBinding) this.dataBinding;
        this.binding.setSticker(stickerPackageItem);
        // Forces the pending data-binding update now, so a reused row does not briefly show the
        // previous sticker's values.
        this.binding.executePendingBindings();


        Glide.with(activity)
                .load(stickerPackageItem.stickerPackage.thumbnailUri)
                .listener(imageLoadListener)
                .centerCrop()
                .into(binding.image);
        // CompoundButton calls its change listener synchronously from setChecked. The flag must
        // therefore be raised first, or binding a row would report a spurious check or uncheck.
        // Example: a package with isHidden true is set unchecked with no listener call.
        ignoreCheckChange = true;
        binding.checkBox.setChecked(!stickerPackageItem.stickerPackage.isHidden);

        ignoreCheckChange = false;
        ViewUtils.applyColor(binding.checkBox, UIThemeManager.getmInstance().getAccent_color());
    }
}
