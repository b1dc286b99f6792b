/*
 * Concrete binding for the explore category row. It shows the item's title, shows or hides the
 * more container and load-more button by the item's hasMore flag, and forwards load-more clicks to
 * the handler. Setters and item change callbacks set dirty bits under the lock and request a
 * rebind. executeBindings snapshots and clears those bits, writes the item's fields to the views
 * through ViewUtils, and attaches the click listener only on a full rebind.
 */
package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;
import mobi.melteren.ott.listeners.ClickListener;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.ExploreItemHandler;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.ExploreSectionItem;
import mobi.melteren.componentsutils.useragent.ViewUtils;

public final class SuggestCategoryItemBindingImpl extends SuggestCategoryItemBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 is the item, 0x2 the handler and 0x4 a full rebind; the initial -1 is replaced by
     * 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener onClickListener;

    static {
        // These views are found by id rather than by binding tag, at the slots the constructor
        // casts them from.
        sViewsWithIds.put(R.id.more_icon, 4);
        sViewsWithIds.put(R.id.load_more_text, 5);
        sViewsWithIds.put(R.id.frame_container, 6);
    }

    public SuggestCategoryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the root, 1 the title, 2 the load-more button and 3 the more
        // container; 4 to 6 are the views found by id above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SuggestCategoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (View) bindings[3]
                , (FrameLayout) bindings[6]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[5]
                , (ImageView) bindings[4]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[2]
        );
        this.moreContainer.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.loadMoreButton.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll so that the first rebind, which carries bit 0x4, attaches
        // a listener that is not null.
        onClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
    public final void setHandler(ExploreItemHandler Handler) {
        // The handler is not registered for observation, because it is read only when a click
        // arrives.
        this.handler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public final void setItem(ExploreSectionItem Item) {
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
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

        final ExploreSectionItem item = this.item;

        boolean itemMoreVisible = false;
        java.lang.String itemTitle = null;
        boolean itemLoadMoreVisible = false;

        // bit 0x1 = item changed, bit 0x4 = full rebind
        if ((dirtyFlags & 0x5L) != 0) {
            // A null item keeps the defaults: no title, and both the more container and the
            // load-more button hidden.
            if (item != null) {
                itemTitle = item.title;
                itemLoadMoreVisible = item.hasMore;
                itemMoreVisible = item.hasMore;
            }
        }

        // The 0x5 mask leaves out the handler bit 0x2, so setting only the handler changes no
        // view.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewUtils.setVisible(this.moreContainer, itemMoreVisible);
            ViewUtils.setText(this.titleText, itemTitle);
            ViewUtils.setVisible(this.loadMoreButton, itemLoadMoreVisible);
        }
        // The listener object never changes, so it is attached only on a full rebind and not on
        // every item change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.loadMoreButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Ignores the index and reads the current fields at click time, so a later setItem or
     * setHandler affects the next click without a rebind.
     */
    public final void onItemClick(int index) {
        final ExploreSectionItem item = this.item;
        final ExploreItemHandler handler = this.handler;
        boolean androidDatabindingUtilGetBooleanHandlerNull = (handler != null);
        // A click with no handler set does nothing; the item passed on may still be null.
        if (androidDatabindingUtilGetBooleanHandlerNull) {
            handler.onLoadMore(item);
        }
    }

    /**
     * The layout's variables, by the ids their setters notify.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // A value of the wrong type for id 17 or 20 throws ClassCastException at the cast; any
        // other id returns false.
        if (variableId == 17) {
            setHandler((ExploreItemHandler) variable);
            return true;
        }
        if (variableId == 20) {
            setItem((ExploreSectionItem) variable);
            return true;
        }
        return false;
    }
}
