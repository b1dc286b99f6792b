/*
 * Abstract binding for a sticker market settings row. It holds the row's six views and the
 * StickerPackageItem variable, and leaves setSticker and the binding logic to the concrete class.
 * One listener slot is reserved for the sticker item, and inflate builds the row from
 * sticker_market_settings_list_item without attaching it to the parent.
 */
package mobi.melteren.ott.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.sticker.StickerPackageItem;
import mobi.melteren.ott.view.components.ProgressWheel;

public abstract class StickerMarketSettingsItemBinding extends ViewDataBinding {
    protected StickerPackageItem mSticker;
    public final CheckBox checkBox;
    public final ImageView image;
    public final FrameLayout root;
    public final ProgressWheel progressWheel;
    public final View divider;
    public final TextView title;

    protected StickerMarketSettingsItemBinding(DataBindingComponent bindingComponent, View rootView
            , CheckBox checkBox, View divider, ImageView image
            , ProgressWheel progressWheel, FrameLayout root, TextView title) {
        // The single listener slot, slot 0, is the one the concrete class registers the sticker
        // item in.
        super(bindingComponent, rootView, 1);
        this.checkBox = checkBox;
        this.divider = divider;
        this.image = image;
        this.progressWheel = progressWheel;
        this.root = root;
        this.title = title;
    }

    public static StickerMarketSettingsItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
        return (StickerMarketSettingsItemBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.sticker_market_settings_list_item, root, false,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public abstract void setSticker(StickerPackageItem Sticker);
}
