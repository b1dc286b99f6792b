package mobi.melteren.ott.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.view.vas.payservices.bill.model.BillItem;

/**
 * Views of the bill result layout (dialog_show_bill_history) and its bound BillItem, the one
 * observed field.
 */
public abstract class PayBillBaseBinding extends ViewDataBinding {
    public final View centerAnchor;
    public final RoundAvatarImageView companyAvatar;
    public final LinearLayout layoutPaymentId;
    public final LinearLayout rootLinearLayout;
    public final FrameLayout rootFrameLayout;
    public final TextView companyName;
    public final TextView billCompany;
    public final TextView billCompanyTitle;
    public final TextView billId;
    public final TextView billIdTitle;
    public final TextView date;
    public final TextView dateTitle;
    public final TextView paymentAmount;
    public final TextView paymentAmountTitle;
    public final TextView paymentId;
    public final TextView paymentIdTitle;
    public final TextView transactionStatus;
    public final TextView transactionStatusTitle;
    protected BillItem mBill;

    protected PayBillBaseBinding(DataBindingComponent bindingComponent, View root, View centerAnchor, RoundAvatarImageView companyAvatar, LinearLayout layoutPaymentId, LinearLayout rootLinearLayout, FrameLayout rootFrameLayout, TextView companyName, TextView billCompany, TextView billCompanyTitle, TextView billId, TextView billIdTitle, TextView date, TextView dateTitle, TextView paymentAmount, TextView paymentAmountTitle, TextView paymentId, TextView paymentIdTitle, TextView transactionStatus, TextView transactionStatusTitle) {
        super(bindingComponent, root, 1);
        this.centerAnchor = centerAnchor;
        this.companyAvatar = companyAvatar;
        this.layoutPaymentId = layoutPaymentId;
        this.rootLinearLayout = rootLinearLayout;
        this.rootFrameLayout = rootFrameLayout;
        this.companyName = companyName;
        this.billCompany = billCompany;
        this.billCompanyTitle = billCompanyTitle;
        this.billId = billId;
        this.billIdTitle = billIdTitle;
        this.date = date;
        this.dateTitle = dateTitle;
        this.paymentAmount = paymentAmount;
        this.paymentAmountTitle = paymentAmountTitle;
        this.paymentId = paymentId;
        this.paymentIdTitle = paymentIdTitle;
        this.transactionStatus = transactionStatus;
        this.transactionStatusTitle = transactionStatusTitle;
    }

    public abstract void setBill(BillItem bill);
}
