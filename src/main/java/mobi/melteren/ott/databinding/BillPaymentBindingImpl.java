/*
 * Builds the bill-payment binding from an inflated view tree. mapBindings walks the tree into a
 * 17-slot array, using the id-to-slot table built in the static block, and the private constructor
 * casts each slot to the view type the parent constructor expects. The layout has no variables, so
 * the dirty flag only records that a first pass is pending, and executeBindings just clears it.
 */
package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import mobi.melteren.ott.R;

public final class BillPaymentBindingImpl extends BillPaymentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings fills. Slot 0 is kept for the root
     * ScrollView, and the highest index here, 16, is why the count passed below is 17.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.barcode_layout, 2);
        sViewsWithIds.put(R.id.bill_payment_scan_barcode, 3);
        sViewsWithIds.put(R.id.bill_barcode_scanner_header, 4);
        sViewsWithIds.put(R.id.bill_payment_main_layout, 5);
        sViewsWithIds.put(R.id.bill_payment_bill_id_text, 6);
        sViewsWithIds.put(R.id.bill_id_input_layout, 7);
        sViewsWithIds.put(R.id.bill_id_input, 8);
        sViewsWithIds.put(R.id.bill_payment_payment_id_text, 9);
        sViewsWithIds.put(R.id.payment_id_input_layout, 10);
        sViewsWithIds.put(R.id.payment_id_input, 11);
        sViewsWithIds.put(R.id.bill_payment_amount_relative, 12);
        sViewsWithIds.put(R.id.bill_payment_header_image, 13);
        sViewsWithIds.put(R.id.bill_payment_header_text, 14);
        sViewsWithIds.put(R.id.bill_payment_amount, 15);
        sViewsWithIds.put(R.id.bill_payment_accept_text, 16);
    }

    private final ScrollView scrollView;

    private long mDirtyFlags;

    public BillPaymentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 17 must cover slots 0 through 16, so adding a view to the table needs this
        // number raised too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private BillPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the id placed in that slot by the table. For example, slot 8 is
        // bill_id_input, cast to AutoCompleteTextView. A mismatch fails with ClassCastException at
        // construction.
        super(bindingComponent, root, (RelativeLayout) bindings[2], (TextView) bindings[4], (AutoCompleteTextView) bindings[8], (RelativeLayout) bindings[7], (TextView) bindings[16], (TextView) bindings[15], (RelativeLayout) bindings[12], (TextView) bindings[6], (ImageView) bindings[13], (TextView) bindings[14], (RelativeLayout) bindings[5], (TextView) bindings[9], (TextView) bindings[3], (RelativeLayout) bindings[1], (EditText) bindings[11], (RelativeLayout) bindings[10]);
        this.mDirtyFlags = -1L;

        // Slot 0 is the root view. Its tag is cleared here, and setRootTag then records this
        // binding on the root.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);

        setRootTag(root);
        // Marks a first pass as pending, so hasPendingBindings reports true until executeBindings
        // runs.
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
        // The layout declares no variables, yet this returns true for any id, so a caller setting
        // a variable always sees success.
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
            // There is nothing to write to the views. Clearing the flag is the whole pass, and it
            // makes hasPendingBindings return false.
            this.mDirtyFlags = 0L;
        }

    }
}
