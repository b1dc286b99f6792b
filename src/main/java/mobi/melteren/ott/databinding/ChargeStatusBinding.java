package mobi.melteren.ott.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.view.vas.payservices.charge.model.ChargeItem;

/**
 * Views of the charge status layout (dialog_show_charge_history) and its bound ChargeItem, the one
 * observed field.
 */
public abstract class ChargeStatusBinding extends ViewDataBinding {
    public final LinearLayout cardNumberLayout;
    public final View centerAnchor;
    public final RoundAvatarImageView amountView;
    public final LinearLayout contentLayout;
    public final LinearLayout statusIcon;
    public final FrameLayout rootFrameLayout;
    public final TextView statusView;
    public final TextView textView3;
    public final TextView cardNumberView;
    public final TextView cardNumberTitle;
    public final TextView chargeTypeView;
    public final TextView chargeTypeTitle;
    public final TextView dateView;
    public final TextView dateTitle;
    public final TextView paymentAmountView;
    public final TextView paymentAmountTitle;
    public final TextView phoneNumberView;
    public final TextView phoneNumberTitle;
    public final TextView refIdView;
    public final TextView refIdTitle;
    public final TextView transactionStatusView;
    public final TextView transactionStatusTitle;
    protected ChargeItem charge;

    protected ChargeStatusBinding(DataBindingComponent bindingComponent, View root, LinearLayout cardNumberLayout, View centerAnchor, RoundAvatarImageView amountView, LinearLayout contentLayout, LinearLayout statusIcon, FrameLayout rootFrameLayout, TextView statusView, TextView textView3, TextView cardNumberView, TextView cardNumberTitle, TextView chargeTypeView, TextView chargeTypeTitle, TextView dateView, TextView dateTitle, TextView paymentAmountView, TextView paymentAmountTitle, TextView phoneNumberView, TextView phoneNumberTitle, TextView refIdView, TextView refIdTitle, TextView transactionStatusView, TextView transactionStatusTitle) {
        super(bindingComponent, root, 1);
        this.cardNumberLayout = cardNumberLayout;
        this.centerAnchor = centerAnchor;
        this.amountView = amountView;
        this.contentLayout = contentLayout;
        this.statusIcon = statusIcon;
        this.rootFrameLayout = rootFrameLayout;
        this.statusView = statusView;
        this.textView3 = textView3;
        this.cardNumberView = cardNumberView;
        this.cardNumberTitle = cardNumberTitle;
        this.chargeTypeView = chargeTypeView;
        this.chargeTypeTitle = chargeTypeTitle;
        this.dateView = dateView;
        this.dateTitle = dateTitle;
        this.paymentAmountView = paymentAmountView;
        this.paymentAmountTitle = paymentAmountTitle;
        this.phoneNumberView = phoneNumberView;
        this.phoneNumberTitle = phoneNumberTitle;
        this.refIdView = refIdView;
        this.refIdTitle = refIdTitle;
        this.transactionStatusView = transactionStatusView;
        this.transactionStatusTitle = transactionStatusTitle;
    }

    public abstract void setCharge(ChargeItem charge);
}
