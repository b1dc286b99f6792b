/*
 * Fills a payment-result card from either a bill or a charge: the avatar icon, title, subtitle,
 * amount, a success or error icon, and the visibility of a further icon. Setters record which
 * input changed as bits in dirtyFlags and request a rebind. executeBindings first marks which
 * derived values the chosen branch needs, reads only those, then merges them and writes the views.
 * A bill, when present, wins over a charge.
 */
package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.R;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.view.vas.payservices.bill.model.BillItem;
import mobi.melteren.ott.view.vas.payservices.bill.util.BillUtils;
import mobi.melteren.ott.view.vas.payservices.charge.model.ChargeItem;

public final class PayResultBindingImpl extends PayServicesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts. Slots 7 to 12 are views found only by id, while the views
        // cleared of tags below are located through their layout tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_frameLayout, 7);
        sViewsWithIds.put(R.id.divider_line, 8);
        sViewsWithIds.put(R.id.center_anchor, 9);
        sViewsWithIds.put(R.id.layout_icons, 10);
        sViewsWithIds.put(R.id.view1, 11);
        sViewsWithIds.put(R.id.view2, 12);
    }

    /**
     * Bit 0x1 is the bill, 0x2 the charge and 0x4 a full invalidate. Bits 0x8 to 0x400 are set
     * only on the local copy in executeBindings to choose derived values: 0x8 charge amount, 0x10
     * bill amount, 0x20 charge title, 0x40 bill title, 0x80 charge subtitle, 0x100 bill subtitle,
     * 0x200 charge icon, 0x400 bill icon.
     */
    private long dirtyFlags;

    public PayResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private PayResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[9]
                , (View) bindings[8]
                , (RoundAvatarImageView) bindings[1]
                , (LinearLayout) bindings[10]
                , (FrameLayout) bindings[0]
                , (FrameLayout) bindings[7]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (View) bindings[11]
                , (View) bindings[12]
        );
        this.dirtyFlags = -1;
        // The layout tags used to locate these views are cleared once the views are captured.
        this.avatar.setTag(null);
        this.billContainer.setTag(null);
        this.iconImage.setTag(null);
        this.secondIconImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.amountText.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 26 is the bill and 19 is the charge, matching the ids each setter notifies.
        if (variableId == 26) {
            setBillState((BillItem) variable);
        } else if (variableId == 19) {
            setChargeState((ChargeItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setBillState(BillItem BillState) {
        // Slot 0 observes the bill and slot 1 the charge. onFieldChange routes callbacks by these
        // slot numbers.
        this.updateRegistration(0, BillState);
        this.billState = BillState;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setChargeState(ChargeItem ChargeState) {
        this.updateRegistration(1, ChargeState);
        this.chargeState = ChargeState;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBill(fieldId);
            case 1:
                return onChangeCharge(fieldId);
        }
        return false;
    }

    private boolean onChangeBill(int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole object changed. Finer property changes are ignored.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeCharge(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are snapshotted and cleared under the lock, so changes made meanwhile set fresh
        // bits for a later pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        BillItem billState = this.billState;
        ChargeItem chargeState = this.chargeState;

        boolean isBill = false;
        boolean iconImageVisibility = false;
        String amount = null;
        String subtitle = null;
        int avatarResource = 0;
        String title = null;
        String billSubtitle = null;
        String chargeTitle = null;
        int chargeAvatarResource = 0;
        String billAmount = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Any non-null bill selects the bill branch, even if a charge is also set.
            if (billState != null) {
                isBill = true;
            }
            // mark the bits of the values the bill or the charge branch supplies
            if ((dirtyFlags & 0x7L) != 0) {
                if (isBill) {
                    // For example, with a bill set this adds 0x550, so only the bill's amount,
                    // company name, bill id and company icon are read below. The else branch adds
                    // 0x2A8 for the charge values instead.
                    dirtyFlags |= 0x10L | 0x40L | 0x100L | 0x400L;
                } else {
                    dirtyFlags |= 0x8L | 0x20L | 0x80L | 0x200L;
                }
            }
            // The extra icon's visibility depends only on the charge bit or a full invalidate. It
            // stays false when no charge is set, and a bill change alone leaves it untouched.
            if ((dirtyFlags & 0x6L) != 0) {
                if (chargeState != null) {
                    iconImageVisibility = chargeState.charge.isTarabord;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            if (chargeState != null) {
                amount = chargeState.charge.amount;
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            if (chargeState != null) {
                subtitle = chargeState.charge.description;
            }
        }
        if ((dirtyFlags & 0x400L) != 0) {
            if (billState != null) {
                // The bill branch writes its icon and title straight into the final variables,
                // while the charge branch fills separate ones that are merged below.
                avatarResource = BillUtils.getCompanyIcon(billState.entity.billId);
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {
            if (billState != null) {
                title = BillUtils.getCompanyName(billState.entity.billId);
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {
            if (billState != null) {
                billSubtitle = billState.entity.billId;
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            if (chargeState != null) {
                chargeTitle = chargeState.getTitle();
            }
        }
        if ((dirtyFlags & 0x200L) != 0) {
            if (chargeState != null) {
                chargeAvatarResource = chargeState.getOperatorIcon();
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            if (billState != null) {
                billAmount = billState.entity.amount;
            }
        }
        // Each output takes the bill value when isBill is true and the charge value otherwise. For
        // a charge, the amount and subtitle already sit in the final variables.
        if ((dirtyFlags & 0x7L) != 0) {
            if (isBill) {
                amount = billAmount;
            }
            if (!isBill) {
                title = chargeTitle;
            }
            if (isBill) {
                subtitle = billSubtitle;
            }
            if (!isBill) {
                avatarResource = chargeAvatarResource;
            }

            // Applying Bindings
            ViewUtils.setImageResource(avatar, avatarResource);
            ImageView secondIconImage = this.secondIconImage;
            if (secondIconImage != null) {
                secondIconImage.getContext();
                // Success comes from the bill's transactionSuccessful, else the charge's
                // transactionStatus, else false, which shows the error icon. For example, a charge
                // whose transactionStatus is true shows ic_pay_ok.
                ViewUtils.setImageResource(secondIconImage,
                        (billState != null ? billState.entity.transactionSuccessful
                                : chargeState != null ? chargeState.charge.transactionStatus : false)
                                ? R.drawable.ic_pay_ok : R.drawable.ic_pay_error);
            }
            ViewUtils.setText(titleText, title);
            ViewUtils.setText(subtitleText, subtitle);
            ViewUtils.setText(amountText, amount);
        }

        // This is applied only when the charge changed or on a full invalidate, matching where
        // iconImageVisibility was computed.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewUtils.setVisible(iconImage, iconImageVisibility);
        }

    }




}
