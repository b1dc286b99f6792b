/*
 * Declares the binding for a favorite-charge prompt: a title and an action text, plus a ChargeItem
 * variable that the subclass sets and observes through the single local field slot passed up.
 */
package mobi.melteren.ott.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import mobi.melteren.ott.view.vas.payservices.charge.model.ChargeItem;

public abstract class FavoriteChargeBinding extends ViewDataBinding {

    public final TextView title;
    
    public final TextView actionText;
    protected ChargeItem mCharge;

    protected FavoriteChargeBinding(DataBindingComponent bindingComponent, View root, TextView title, TextView actionText) {
        super(bindingComponent, root, 1);
        this.title = title;
        this.actionText = actionText;
    }

    public abstract void setCharge(ChargeItem Charge);
}
