/*
 * Concrete binding for the slide-show row; it shows the header view only when the bound
 * ExploreGroupItem has items. Setting the item, or a change reported by the observed item, sets a
 * dirty bit and requests a rebind. executeBindings then takes and clears the bits under the lock
 * and updates the header's visibility.
 */
package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.ExploreGroupItem;

public final class SlideShowItemBindingImpl extends SlideShowItemBinding {

    /**
     * Bit 0x1 means the item changed and 0x2 means a full rebind. The initial -1 marks everything
     * dirty until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public SlideShowItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root RelativeLayout, 1 is the header found by its binding tag, and
        // 2 is the frame container found by R.id.frame_container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SlideShowItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (View) bindings[1]
                , (FrameLayout) bindings[2]
                , (RelativeLayout) bindings[0]
        );
        // Clears the binding tags once the views are mapped; the root is tagged with the binding
        // through setRootTag instead.
        this.headerView.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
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
        }
        return false;
    }

    @Override
    public final void setItem(ExploreGroupItem Item) {
        // Observes the item in local slot 0, so its property changes come back through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        // Field id 0 is "_all", so only a change reported for every property marks the item dirty;
        // any other field id returns false and rebinds nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final ExploreGroupItem item = this.item;

        int itemVisibilityVISIBLEItemVisibilityGONE = 0;

        // The 0x3 mask covers both the item bit and the full-rebind bit, so a new item and
        // invalidateAll both recompute the visibility.
        if ((dirtyFlags & 0x3L) != 0) {
            // The header is hidden when the item's value is zero or the item is missing
            boolean itemVisibilityZero = (item != null ? item.items.size() : 0) == 0;
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemVisibilityZero) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if (itemVisibilityZero) {
                // For example, a null item or one with an empty items list gives GONE; a list of 3
                // leaves the value at 0, which is View.VISIBLE.
                itemVisibilityVISIBLEItemVisibilityGONE = View.GONE;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Applied only when a relevant bit was set, so a rebind with no dirty bits leaves the
            // header as it is.
            this.headerView.setVisibility(itemVisibilityVISIBLEItemVisibilityGONE);
        }
    }

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_container, 2);
    }

    /**
     * The layout's variables, by the ids their setters notify.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // A value of the wrong type for id 35 throws ClassCastException at the cast; any other id
        // returns false.
        if (variableId == 35) {
            setItem((ExploreGroupItem) variable);
            return true;
        }
        return false;
    }
}
