/*
 * Binds a DialogItem to a forward-list row. setItem stores and observes the item and marks bit
 * 0x1, and invalidateAll marks 0x4; each schedules a rebind. executeBindings then takes and clears
 * the flags under the object lock. When 0x1 or 0x4 is set, it writes the item's color, title and
 * avatar source to the views. Change notices from the observed item come back through
 * onFieldChange and set 0x1 again.
 */
package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.view.conversation.activities.chat.forward.ItemClickListener;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.view.tools.AvatarLoader;

public final class FloatingForwardItemBindingImpl extends FloatingForwardItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id instead of by binding tag: selected_view fills slot 3 of the
     * mapped array, which is why selectedView is not untagged below.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selected_view, 3);
    }

    /**
     * Starts with every bit set, so the row reports pending bindings until the constructor's
     * invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;

    public FloatingForwardItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 4 slots: 0 container, 1 avatar, 2 title, 3 selectedView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FloatingForwardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[3]
        );
        // Clears the binding tags that mapBindings used to find these views.
        this.avatar.setTag(null);
        this.container.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: 0x4 alone satisfies every 0x5 test in executeBindings, so
            // losing other pending bits changes nothing.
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

    /**
     * Only the item (variable 7, the id setItem notifies) is a layout variable; any other id is
     * not bound.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // A value of another type throws ClassCastException from the cast.
        if (variableId == 7) {
            setItem((DialogItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setHandler(ItemClickListener Handler) {
        this.handler = Handler;
    }

    @Override
    public final void setItem(DialogItem Item) {
        // Moves observation from the previous item to this one under local field 0, so notices
        // from an old item stop reaching onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged(fieldId);
        }
        return false;
    }

    private boolean onItemChanged(int fieldId) {
        // Only a notice with field id 0 marks the item dirty; a notice naming one specific
        // property returns false and binds nothing.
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a setter called during
            // binding leaves fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemColor = 0;
        mobi.melteren.ott.provider.dialogs.DialogItem item = this.item;
        java.lang.String avatarName = null;
        java.lang.String avatarUrl = null;
        boolean itemAvatarUrlEqualsNull = false;
        java.lang.String itemRule = null;
        int itemFailureCount = 0;

        // 0x5 joins the item bit and the invalidate-all bit; for example, right after construction
        // the flags are 0x4, 0x4 & 0x5 = 0x4, so this branch runs.
        if ((dirtyFlags & 0x5L) != 0) {


            if (item != null) {
                // read item.color
                itemColor = item.getColor();
                // read item.title
                itemRule = item.getTitle();
                // read item.avatarUrl
                avatarUrl = item.getAvatarUrl();
                // read item.color
                itemFailureCount = item.getColor();
            }


            // read item.avatarUrl == null
            itemAvatarUrlEqualsNull = (avatarUrl) == (null);
            // 0x10 and 0x8 live only in this local copy and record which side of the null test was
            // taken; they are never written back to mDirtyFlags.
            if ((dirtyFlags & 0x5L) != 0) {
                if (itemAvatarUrlEqualsNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }

        if ((dirtyFlags & 0x10L) != 0) {

            if (item != null) {
                // read item.title
                avatarName = item.getTitle();
            }
        }

        // Example: an item with a null avatar URL and title "Team" sets 0x10, so avatarName
        // becomes "Team" and is passed on as the avatar source; a non-null URL passes through
        // unchanged.
        if ((dirtyFlags & 0x5L) != 0) {

            // read item.avatarUrl == null ? item.title : item.avatarUrl
            avatarUrl = itemAvatarUrlEqualsNull ? avatarName : avatarUrl;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null item binds color 0, a null URL source and avatar colour 0.
            this.avatar.setBackgroundColor(itemColor);
            AvatarLoader.load(this.avatar, avatarUrl, itemFailureCount);
            ViewUtils.setText(this.title, itemRule);
        }

    }

}
