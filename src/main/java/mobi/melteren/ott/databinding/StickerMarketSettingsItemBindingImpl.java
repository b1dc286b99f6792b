/*
 * Binds a StickerPackageItem to a settings row. The title shows the package name, and the divider
 * is visible only when favoriteState is nonzero. setSticker or a whole-item change sets bit 0x1,
 * and invalidateAll sets 0x2; executeBindings reads the item when either bit is set. The check
 * box, image and progress wheel are mapped by id, but none of them is bound here.
 */
package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.sticker.StickerDetails;
import mobi.melteren.ott.provider.sticker.StickerPackageItem;
import mobi.melteren.ott.view.components.ProgressWheel;
import mobi.melteren.componentsutils.useragent.ViewUtils;

public final class StickerMarketSettingsItemBindingImpl extends StickerMarketSettingsItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Three views have ids but no expressions; they take slots 3 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView1, 3);
        sViewsWithIds.put(R.id.progress_wheel, 4);
        sViewsWithIds.put(R.id.checkBox, 5);
    }

    private long mDirtyFlags = -1l;

    public StickerMarketSettingsItemBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Six slots: 0 root, 1 title, 2 divider, then the three id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private StickerMarketSettingsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (CheckBox) bindings[5], (View) bindings[2], (ImageView) bindings[3]
                , (ProgressWheel) bindings[4], (FrameLayout) bindings[0], (TextView) bindings[1]);
        this.divider.setTag(null);
        this.root.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask in executeBindings, so the next pass updates both
            // bound views.
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void setSticker(StickerPackageItem Sticker) {
        // Listener slot 0 is the one onFieldChange routes to onChangeSticker.
        updateRegistration(0, Sticker);
        this.mSticker = Sticker;

        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 29 that setVariable routes to this setter.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeSticker(fieldId);
    }

    private boolean onChangeSticker(int fieldId) {
        // Only field id 0 sets the bit; any other field id returns false and requests no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags in one locked step leaves any change made during the
            // pass for the next one.
            mDirtyFlags = 0;
        }
        StickerPackageItem sticker = mSticker;
        long changedFlags = dirtyFlags & 0x3L;
        String getStickerStickerPackageName = null;
        boolean favoriteStateSet = false;

        if (changedFlags != 0) {
            int getSticker$FavoriteState;
            StickerDetails getSticker$StickerPackage;
            // A null sticker gives favoriteState 0 and no package, which hides the divider and
            // passes a null title.
            if (sticker != null) {
                getSticker$FavoriteState = sticker.favoriteState;
                getSticker$StickerPackage = sticker.stickerPackage;
            } else {
                getSticker$StickerPackage = null;
                getSticker$FavoriteState = 0;
            }
            // Any nonzero value counts as set, so 1 and -1 both show the divider.
            if (getSticker$FavoriteState != 0) {
                favoriteStateSet = true;
            }
            // A sticker without a package leaves the title text null.
            if (getSticker$StickerPackage != null) {
                getStickerStickerPackageName = getSticker$StickerPackage.name;
            }
        }
        if (changedFlags != 0) {
            ViewUtils.setVisible(this.divider, favoriteStateSet);
            ViewUtils.setText(this.title, getStickerStickerPackageName);
        }
    }

    /**
     * The layout's variables, by the ids their setters notify.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only id 29 is accepted; any other id returns false.
        if (variableId == 29) {
            setSticker((StickerPackageItem) variable);
            return true;
        }
        return false;
    }
}
