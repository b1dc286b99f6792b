/*
 * Holds the avatar, name and root views of a suggested-contact row, plus the contact it shows and
 * the handler that reacts to it. The subclass binds the contact into the views and routes clicks
 * to the handler. Rows come from inflate.
 */
package mobi.melteren.ott.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.R;
import mobi.melteren.ott.view.main.contacts.ContactHandler;
import mobi.melteren.ott.view.main.contacts.suggestions.model.ContactItem;

public abstract class SuggestContactItemBinding extends ViewDataBinding {

    public final RoundAvatarImageView avatar;

    public final RelativeLayout root;

    public final TextView name;

    protected SuggestContactItemBinding(DataBindingComponent _bindingComponent, View _root
            , RoundAvatarImageView avatar
            , RelativeLayout root
            , TextView name
    ) {
        // There is one observed slot: only the contact is watched for changes, while the handler
        // is just stored.
        super(_bindingComponent, _root, 1);
        this.avatar = avatar;
        this.root = root;
        this.name = name;
    }

    public abstract void setContact(ContactItem contact);

    public abstract void setHandler(ContactHandler handler);

    /**
     * The view is inflated unattached; root only supplies layout parameters.
     */
    public static SuggestContactItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
        return (SuggestContactItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_suggest_contact, root, false,
                DataBindingUtil.getDefaultComponent());
    }

    protected ContactItem contact;
    /**
     * The handler is read when the row is clicked, not during binding.
     */
    protected ContactHandler handler;
}
