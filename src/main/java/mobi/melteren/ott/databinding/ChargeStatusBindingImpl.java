/*
 * Shows the outcome of a charge transaction from a ChargeItem: status text, icon and colour, an
 * operator icon, and several detail texts. setCharge stores the item, observes it in slot 0 and
 * flags it dirty. executeBindings then reads every value in one pass and writes all views
 * together, mostly through ViewUtils. A full invalidation and an item change run the same pass, so
 * any change re-renders every view.
 */
package mobi.melteren.ott.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.vas.mapper.ChargeStatusMapper;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.view.vas.payservices.charge.model.ChargeItem;

public final class ChargeStatusBindingImpl extends ChargeStatusBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids here take slots 10 through 21, which is why 22 is passed to mapBindings. Lower slots
     * belong to views not listed in this table.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_frameLayout, 10);
        sViewsWithIds.put(R.id.center_anchor, 11);
        sViewsWithIds.put(R.id.textView3, 12);
        sViewsWithIds.put(R.id.tv_transaction_status_title, 13);
        sViewsWithIds.put(R.id.tv_card_number_title, 14);
        sViewsWithIds.put(R.id.tv_ref_id_title, 15);
        sViewsWithIds.put(R.id.tv_charge_type_title, 16);
        sViewsWithIds.put(R.id.tv_phone_number_title, 17);
        sViewsWithIds.put(R.id.tv_payment_amount_title, 18);
        sViewsWithIds.put(R.id.tv_payment_amount, 19);
        sViewsWithIds.put(R.id.tv_date_title, 20);
        sViewsWithIds.put(R.id.tv_date, 21);
    }

    // bit 0: charge changed, bit 1: everything invalidated
    private long mDirtyFlags;

    public ChargeStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ChargeStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast order follows the parent constructor's parameter list. Slot numbers from 10 up must
        // agree with the table above.
        super(bindingComponent, root, (LinearLayout) bindings[4], (View) bindings[11], (RoundAvatarImageView) bindings[1], (LinearLayout) bindings[0], (LinearLayout) bindings[6], (FrameLayout) bindings[10], (TextView) bindings[2], (TextView) bindings[12], (TextView) bindings[5], (TextView) bindings[14], (TextView) bindings[8], (TextView) bindings[16], (TextView) bindings[21], (TextView) bindings[20], (TextView) bindings[19], (TextView) bindings[18], (TextView) bindings[9], (TextView) bindings[17], (TextView) bindings[7], (TextView) bindings[15], (TextView) bindings[3], (TextView) bindings[13]);
        this.mDirtyFlags = -1L;

        this.cardNumberLayout.setTag(null);
        this.amountView.setTag(null);
        this.contentLayout.setTag(null);
        this.statusIcon.setTag(null);
        this.phoneNumberView.setTag(null);
        this.cardNumberView.setTag(null);
        this.chargeTypeView.setTag(null);
        this.transactionStatusView.setTag(null);
        this.refIdView.setTag(null);
        this.statusView.setTag(null);

        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit value 2 marks a full pass. executeBindings tests mask 3, so this renders exactly
            // as an item change would.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 19 is the id setCharge notifies. Any other id is rejected with false.
        if (variableId == 19) {
            setCharge((ChargeItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void setCharge(ChargeItem Charge) {
        // Observing the item in slot 0 lets its own change notifications re-render the views
        // without calling setCharge again.
        this.updateRegistration(0, Charge);
        this.charge = Charge;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(19);

        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeCharge(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeCharge(int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the item dirty. Any other id returns false, so no rebind is
            // requested.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String _paymentDescription3 = null;
        String _paymentDescription1 = null;
        String _paymentDescription2 = null;
        String _paymentDescription4 = null;
        boolean _transactionSuccessful = false;
        String _paymentDescription5 = null;
        Drawable _successStatusDrawable = null;
        String _paymentDescription6 = null;
        boolean _transactionSuccessfulGetColor = false;
        int _transactionAmount = 0;
        ChargeItem Charge = this.charge;

        // Mask 3 is the item bit (1) plus the invalidate bit (2). Every later block repeats the
        // same test, so either the whole pass runs or none of it does.
        if ((3L & dirtyFlags) != 0L) {
            // With a null item, every string stays null, success is false and the icon resource is
            // 0. The status then reads un_successful in red with the error icon, and the card row
            // is hidden.
            if (Charge != null) {
                _paymentDescription3 = Charge.charge.cartNumber;
                _paymentDescription4 = Charge.charge.refId;
                _transactionSuccessfulGetColor = Charge.charge.transactionStatus;
                _paymentDescription1 = Charge.getTitle();
                _paymentDescription2 = Charge.charge.phoneNumber;
                // getTitle ends up in phoneNumberView, the phone number in transactionStatusView,
                // and this operator icon resource in amountView.
                _transactionAmount = Charge.getOperatorIcon();
                // charge and its chargeType must be non-null here, since the ordinal is read. The
                // mapper turns that ordinal into the displayed type title.
                _paymentDescription6 = ChargeStatusMapper.getChargeTypeTitle(Charge.charge.chargeType.ordinal());
            }


            if ((3L & dirtyFlags) != 0L) {
                if (_transactionSuccessfulGetColor) {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 4L;
                    dirtyFlags |= 16L;
                    dirtyFlags |= 64L;
                }
            }
            // The card number is saved, and its null check taken, before _paymentDescription3 is
            // reused for the status string. These three steps must stay in this order.
            _paymentDescription5 = _paymentDescription3;
            // Any non-null card number, even an empty one, makes the card row visible.
            _transactionSuccessful = _paymentDescription3 != null;
            // transactionStatus picks the text: true gives successful, false gives un_successful.
            _paymentDescription3 = this.statusView.getResources().getString(_transactionSuccessfulGetColor ? R.string.successful : R.string.un_successful);
        }
        int _successStatusTextViewGetColor = 0;
        if ((3L & dirtyFlags) != 0L) {
            // Colour and drawable follow the same flag: md_green_600 with ic_pay_ok on success,
            // md_red_600 with ic_pay_error otherwise. Both are resolved from statusView's
            // resources.
            _successStatusTextViewGetColor = getColorFromResource(this.statusView, _transactionSuccessfulGetColor ? R.color.md_green_600 : R.color.md_red_600);
            _successStatusDrawable = getDrawableFromResource(this.statusView, _transactionSuccessfulGetColor ? R.drawable.ic_pay_ok : R.drawable.ic_pay_error);
        }
        if ((3L & dirtyFlags) != 0L) {
            ViewUtils.setVisible(this.cardNumberLayout, _transactionSuccessful);
            ViewUtils.setImageResource(this.amountView, _transactionAmount);
            // The separate status icon is visible only on success. The status drawable is still
            // placed left of the text in both cases.
            ViewUtils.setVisible(this.statusIcon, _transactionSuccessfulGetColor);
            ViewUtils.setText(this.phoneNumberView, _paymentDescription1);
            ViewUtils.setText(this.cardNumberView, _paymentDescription5);
            ViewUtils.setText(this.chargeTypeView, _paymentDescription6);
            ViewUtils.setText(this.transactionStatusView, _paymentDescription2);
            ViewUtils.setText(this.refIdView, _paymentDescription4);
            this.statusView.setCompoundDrawablesWithIntrinsicBounds(_successStatusDrawable, null, null, null);
            ViewUtils.setText(this.statusView, _paymentDescription3);
            this.statusView.setTextColor(_successStatusTextViewGetColor);
        }
    }

}
