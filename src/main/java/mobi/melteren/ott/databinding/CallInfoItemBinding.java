/*
 * Holds typed references to the views of a call-history detail row and declares the conversation
 * variable those views display. The fields are final and public, so code holding the binding
 * reaches the views directly without looking them up. What each view shows is left to subclasses
 * through setConversation. inflate builds the row from its layout through DataBindingUtil and
 * returns it cast to this type.
 */
package mobi.melteren.ott.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationItem;

public abstract class CallInfoItemBinding extends ViewDataBinding {
    public final RelativeLayout mainLayout;

    public final View centerAnchor;

    public final TextView dateText;

    public final ImageView callTypeIcon;

    public final View divider;

    public final RelativeLayout iconLayout;

    public final RelativeLayout rootLayout;

    public final TextView titleText;

    public final TextView timeText;

    public final TextView countText;

    /**
     * The last conversation handed to setConversation. Subclasses read it when bindings run, not
     * at the moment it is set.
     */
    protected ConversationItem mConversation;

    protected CallInfoItemBinding(DataBindingComponent _bindingComponent, View _root,
                                  RelativeLayout mainLayout, View centerAnchor, TextView dateText,
                                  ImageView callTypeIcon, View divider, RelativeLayout iconLayout,
                                  RelativeLayout rootLayout, TextView titleText, TextView timeText,
                                  TextView countText) {
        // The count of 1 reserves one observable slot in the base binding. The subclass registers
        // the conversation in slot 0.
        super(_bindingComponent, _root, 1);
        this.mainLayout = mainLayout;
        this.centerAnchor = centerAnchor;
        this.dateText = dateText;
        this.callTypeIcon = callTypeIcon;
        this.divider = divider;
        this.iconLayout = iconLayout;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.timeText = timeText;
        this.countText = countText;
    }

    public abstract void setConversation(ConversationItem conversation);

    public static CallInfoItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // attachToParent is false, so root only supplies layout parameters and the caller must add
        // the returned view to a parent itself.
        return (CallInfoItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_calls_info_new_design, root, false,
                DataBindingUtil.getDefaultComponent());
    }
}
