/*
 * Declares the binding for one floating forward list row. It holds four view references fixed at
 * construction, the item and click-handler variables, and a static inflate that builds the row
 * from its layout through the default binding component. How the variables reach the views is
 * decided by the concrete setters of the implementation.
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

import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.view.conversation.activities.chat.forward.ItemClickListener;

public abstract class FloatingForwardItemBinding extends ViewDataBinding {
    protected DialogItem item;
    protected ItemClickListener handler;
    public final RoundAvatarImageView avatar;
    public final RelativeLayout container;
    public final TextView title;
    public final ImageView selectedView;

    protected FloatingForwardItemBinding(DataBindingComponent _bindingComponent, View _root, RoundAvatarImageView avatar
            , RelativeLayout container
            , TextView title
            , ImageView selectedView) {
        // The 1 is the count of observed objects; the implementation registers the item as local
        // field 0.
        super(_bindingComponent, _root, 1);
        this.avatar = avatar;
        this.container = container;
        this.title = title;
        this.selectedView = selectedView;
    }

    public abstract void setHandler(ItemClickListener handler);

    public abstract void setItem(DialogItem item);

    public static FloatingForwardItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToParent is false, so parent only supplies layout parameters and the caller must
        // add the returned root view itself.
        return (FloatingForwardItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_floating_forward, parent, false,
                DataBindingUtil.getDefaultComponent());
    }
}
