/*
 * Holds direct references to the views of a charge-actions screen: a toolbar, two row containers,
 * four text views, and buy and apply buttons. A subclass looks up the views and hands them to the
 * protected constructor, which keeps them in public final fields. Passing zero local fields means
 * the binding observes no data objects.
 */
package mobi.melteren.ott.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class ChargeActionsBinding extends ViewDataBinding {

    public final Button applyButton;
    
    public final LinearLayout bottomRootLayout;
    
    public final Button buyButton;
    
    public final TextView firstText;
    
    public final TextView secondText;
    
    public final TextView thirdText;

    public final TextView fourthText;
    
    public final Toolbar toolbar;
    
    public final LinearLayout topRootLayout;

    /**
     * Four TextViews and two Buttons sit side by side in this list, so an argument swap compiles
     * silently. The subclass must keep exactly this order.
     */
    protected ChargeActionsBinding(DataBindingComponent bindingComponent, View root, Button applyButton, LinearLayout bottomRootLayout, Button buyButton, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, Toolbar toolbar, LinearLayout topRootLayout) {
        super(bindingComponent, root, 0);
        this.applyButton = applyButton;
        this.bottomRootLayout = bottomRootLayout;
        this.buyButton = buyButton;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.toolbar = toolbar;
        this.topRootLayout = topRootLayout;
    }
}
