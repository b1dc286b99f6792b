/*
 * Binds a BillItem to a payment receipt layout. The company avatar and name come from BillUtils
 * lookups on the bill id, and the bill id and payment id are shown as they are. The icon, text and
 * color of the status line depend on the entity's transactionSuccessful flag. setBill or a
 * whole-item change sets bit 0x1 and invalidateAll sets 0x2; when either is set, executeBindings
 * reads the bill and updates all seven bound views together. A null bill gives avatar 0, null
 * texts and the unsuccessful status.
 */
package mobi.melteren.ott.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.R;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.view.vas.payservices.bill.model.BillItem;
import mobi.melteren.ott.view.vas.payservices.bill.util.BillUtils;

public final class PayBillBinding extends PayBillBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Eleven views have ids but no expressions; they take slots 7 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_frameLayout, 7);
        sViewsWithIds.put(R.id.center_anchor, 8);
        sViewsWithIds.put(R.id.tv_transaction_status_title, 9);
        sViewsWithIds.put(R.id.tv_bill_id_title, 10);
        sViewsWithIds.put(R.id.layout_payment_id, 11);
        sViewsWithIds.put(R.id.tv_payment_id_title, 12);
        sViewsWithIds.put(R.id.tv_bill_company_title, 13);
        sViewsWithIds.put(R.id.tv_payment_amount_title, 14);
        sViewsWithIds.put(R.id.tv_payment_amount, 15);
        sViewsWithIds.put(R.id.tv_date_title, 16);
        sViewsWithIds.put(R.id.tv_date, 17);
    }

    private long mDirtyFlags = -1l;

    public PayBillBinding(final DataBindingComponent bindingComponent, final View root) {
        // Eighteen slots: 0 to 6 are bound views and 7 to 17 come from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private PayBillBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not the slot order: slot 8, the center
        // anchor, comes first and slot 0, the root LinearLayout, comes fourth.
        super(bindingComponent, root, (View) bindings[8], (RoundAvatarImageView) bindings[1]
                , (LinearLayout) bindings[11], (LinearLayout) bindings[0], (FrameLayout) bindings[7]
                , (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[13]
                , (TextView) bindings[4], (TextView) bindings[10], (TextView) bindings[17]
                , (TextView) bindings[16], (TextView) bindings[15], (TextView) bindings[14]
                , (TextView) bindings[5], (TextView) bindings[12], (TextView) bindings[3], (TextView) bindings[9]);
        this.companyAvatar.setTag(null);
        this.rootLinearLayout.setTag(null);
        this.companyName.setTag(null);
        this.billCompany.setTag(null);
        this.billId.setTag(null);
        this.paymentId.setTag(null);
        this.transactionStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 lies inside the 0x3 mask in executeBindings, so the next pass rebinds all views.
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only id 26 is accepted, the same id that setBill notifies.
        if (variableId == 26) {
            setBill((BillItem) variable);
            return true;
        }
        return false;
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
    public final void setBill(BillItem Bill) {
        // Listener slot 0 is the one onFieldChange routes to onChangeBill.
        updateRegistration(0, Bill);
        this.mBill = Bill;

        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeBill(fieldId);
    }

    private boolean onChangeBill(int fieldId) {
        // Only field id 0 sets the bit; any other field id returns false.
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
            mDirtyFlags = 0;
        }
        BillItem bill = mBill;
        long changedFlags = dirtyFlags & 0x3L;
        int getBillCompanyAvatar = 0;
        String getBillPaymentId = null;
        String getBillCompanyName = null;
        String getBillId = null;
        Drawable statusDrawable = null;
        String statusText = null;
        int statusColor = 0;

        if (changedFlags != 0) {
            boolean getBillResultIsSuccess = false;

            if (bill != null) {
                getBillPaymentId = bill.entity.paymentId;
                // Both the avatar resource and the company name are looked up from the raw billId
                // string.
                getBillCompanyAvatar = BillUtils.getCompanyIcon(bill.entity.billId);
                getBillId = bill.entity.billId;
                getBillCompanyName = BillUtils.getCompanyName(bill.entity.billId);
                getBillResultIsSuccess = bill.entity.transactionSuccessful;
            }
            if (changedFlags != 0) {
                if (getBillResultIsSuccess) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }

            // Resources come from the status view's context. Success gives the ok icon, the
            // successful string and green; anything else, including a missing bill, gives the
            // error icon, the unsuccessful string and red.
            statusDrawable = (getBillResultIsSuccess) ? getDrawableFromResource(this.transactionStatus, R.drawable.ic_pay_ok) : getDrawableFromResource(this.transactionStatus, R.drawable.ic_pay_error);
            statusText = (getBillResultIsSuccess) ? this.transactionStatus.getResources().getString(R.string.successful) : this.transactionStatus.getResources().getString(R.string.un_successful);
            statusColor = (getBillResultIsSuccess) ? getColorFromResource(this.transactionStatus, R.color.md_green_600) : getColorFromResource(this.transactionStatus, R.color.md_red_600);
        }
        // This is the same 0x3 test as above, so the seven views update together. companyName and
        // billCompany both receive the one looked-up name.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewUtils.setImageResource(this.companyAvatar, getBillCompanyAvatar);
            ViewUtils.setText(this.companyName, getBillCompanyName);
            ViewUtils.setText(this.billCompany, getBillCompanyName);
            ViewUtils.setText(this.billId, getBillId);
            ViewUtils.setText(this.paymentId, getBillPaymentId);
            // The status icon goes in the start-side drawable slot at its intrinsic size, and any
            // other compound drawables are cleared.
            this.transactionStatus.setCompoundDrawablesWithIntrinsicBounds(statusDrawable, null, null, null);
            ViewUtils.setText(this.transactionStatus, statusText);
            this.transactionStatus.setTextColor(statusColor);
        }
    }
}
