/*
 * Abstract binding for a pay-services row that can carry a bill or a charge. It exposes the row's
 * dividers, avatar, containers, icons, texts and separators as final fields, each set once by the
 * constructor. It also holds two variables, billState and chargeState, whose setters a concrete
 * subclass must implement.
 */
package mobi.melteren.ott.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.view.vas.payservices.bill.model.BillItem;
import mobi.melteren.ott.view.vas.payservices.charge.model.ChargeItem;

public abstract class PayServicesBinding extends ViewDataBinding {
    /**
     * Both states start null and are changed only through the abstract setters declared below.
     */
    protected BillItem billState;
    protected ChargeItem chargeState;
    public final View headerDivider;
    public final View footerDivider;
    public final RoundAvatarImageView avatar;
    public final LinearLayout infoContainer;
    public final FrameLayout billContainer;
    public final FrameLayout chargeContainer;
    public final ImageView iconImage;
    public final ImageView secondIconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView amountText;
    public final View separatorTop;
    public final View separatorBottom;

    protected PayServicesBinding(DataBindingComponent bindingComponent, View root_, View headerDivider, View footerDivider, RoundAvatarImageView avatar, LinearLayout infoContainer, FrameLayout billContainer, FrameLayout chargeContainer, ImageView iconImage, ImageView secondIconImage, TextView titleText, TextView subtitleText, TextView amountText, View separatorTop, View separatorBottom) {
        // Reserves two local observable-field slots in ViewDataBinding, matching the two variables
        // declared here.
        super(bindingComponent, root_, 2);
        this.headerDivider = headerDivider;
        this.footerDivider = footerDivider;
        this.avatar = avatar;
        this.infoContainer = infoContainer;
        this.billContainer = billContainer;
        this.chargeContainer = chargeContainer;
        this.iconImage = iconImage;
        this.secondIconImage = secondIconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.separatorTop = separatorTop;
        this.separatorBottom = separatorBottom;
    }

    /**
     * Each state has its own setter, so an implementation can update one without touching the
     * other.
     */
    public abstract void setBillState(BillItem billItem);

    public abstract void setChargeState(ChargeItem chargeItem);

}
