/*
 * Builds the charge-actions binding from an inflated tree. mapBindings fills a 10-slot array using
 * the id table below, and the slots are cast to the parent's field types, with slot 0 kept as the
 * FrameLayout root. There are no variables, so the dirty flag only marks the first pass, which
 * executeBindings clears without touching any view.
 */
package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import mobi.melteren.ott.R;

public final class ChargeActionsBindingImpl extends ChargeActionsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 through 9, with slot 0 left for the root. For example, text1 lands in slot
     * 2 and becomes firstText, and apply_charge lands in slot 8 and becomes applyButton.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_root_layout, 1);
        sViewsWithIds.put(R.id.text1, 2);
        sViewsWithIds.put(R.id.text2, 3);
        sViewsWithIds.put(R.id.text3, 4);
        sViewsWithIds.put(R.id.bottom_root_layout, 5);
        sViewsWithIds.put(R.id.text4, 6);
        sViewsWithIds.put(R.id.buy_charge, 7);
        sViewsWithIds.put(R.id.apply_charge, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
    }

    private final FrameLayout rootLayout;

    private long mDirtyFlags;

    public ChargeActionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots cover indexes 0 through 9. Adding a view to the table means raising this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ChargeActionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order. Slot 8 comes first because
        // applyButton is the first view parameter.
        super(bindingComponent, root, (Button) bindings[8], (LinearLayout) bindings[5], (Button) bindings[7], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[6], (Toolbar) bindings[9], (LinearLayout) bindings[1]);
        this.mDirtyFlags = -1L;

        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id even though the layout declares no variables.
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {

        synchronized (this) {

            mDirtyFlags = 0L;
        }

    }
}
