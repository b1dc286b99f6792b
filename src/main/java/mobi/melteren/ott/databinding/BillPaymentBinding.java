/*
 * Holds direct references to the views of a bill-payment screen so callers can reach them without
 * lookups. A subclass finds each view and passes it to the protected constructor, which stores it
 * in a public final field. The zero passed to the superclass gives the binding no slots for
 * observed objects, so nothing here reacts to data changes.
 */
package mobi.melteren.ott.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class BillPaymentBinding extends ViewDataBinding {

    public final RelativeLayout barcodeLayout;
    
    public final TextView barcodeHeader;
    
    public final AutoCompleteTextView billIdInput;
    
    public final RelativeLayout billIdInputLayout;
    
    public final TextView acceptText;

    
    public final TextView amountText;
    
    public final RelativeLayout amountLayout;
    
    public final TextView billIdText;
    
    public final ImageView headerImage;
    
    public final TextView headerText;
    
    public final RelativeLayout mainLayout;
    
    public final TextView paymentIdText;
    
    public final TextView scanBarcode;
    
    public final RelativeLayout rootLayout;
    
    public final EditText paymentIdInput;
    
    public final RelativeLayout paymentIdInputLayout;

    /**
     * Arguments must arrive in exactly this order, position by position. Several neighbours share
     * a type, such as TextView or RelativeLayout, so swapping two of them still compiles but wires
     * the wrong view into the field.
     */
    protected BillPaymentBinding(DataBindingComponent bindingComponent, View root, RelativeLayout barcodeLayout, TextView barcodeHeader, AutoCompleteTextView billIdInput, RelativeLayout billIdInputLayout, TextView acceptText, TextView amountText, RelativeLayout amountLayout, TextView billIdText, ImageView headerImage, TextView headerText, RelativeLayout mainLayout, TextView paymentIdText, TextView scanBarcode, RelativeLayout rootLayout, EditText paymentIdInput, RelativeLayout paymentIdInputLayout) {
        // Zero local fields means updateRegistration has no slot to use, so this binding can never
        // observe a model object.
        super(bindingComponent, root, 0);
        this.barcodeLayout = barcodeLayout;
        this.barcodeHeader = barcodeHeader;
        this.billIdInput = billIdInput;
        this.billIdInputLayout = billIdInputLayout;
        this.acceptText = acceptText;
        this.amountText = amountText;
        this.amountLayout = amountLayout;
        this.billIdText = billIdText;
        this.headerImage = headerImage;
        this.headerText = headerText;
        this.mainLayout = mainLayout;
        this.paymentIdText = paymentIdText;
        this.scanBarcode = scanBarcode;
        this.rootLayout = rootLayout;
        this.paymentIdInput = paymentIdInput;
        this.paymentIdInputLayout = paymentIdInputLayout;
    }
}
