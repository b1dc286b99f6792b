/*
 * Binds a suggested contact into its row: background color, avatar image and name. Row clicks are
 * sent to the handler. Setters mark bits in dirtyFlags and request a rebind; executeBindings
 * snapshots the bits, picks the image URL and applies the views. The click listener is attached
 * only on a full-invalidate pass such as the one the constructor triggers, and the handler is read
 * at click time rather than bound.
 */
package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.listeners.ClickListener;
import mobi.melteren.ott.view.main.contacts.ContactHandler;
import mobi.melteren.ott.view.main.contacts.suggestions.model.ContactItem;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.view.tools.AvatarLoader;

public final class SuggestContactItemBindingImpl extends SuggestContactItemBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no includes or id lookups, so all three slots (root, avatar and name) are
        // found by their layout tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 is the contact, 0x2 the handler and 0x4 a full invalidate. Bits 0x8 and 0x10 are set
     * only on the local copy in executeBindings, marking whether imageUrl was present or the
     * avatarUrl fallback is needed.
     */
    private long dirtyFlags;
    private final View.OnClickListener callback;

    public SuggestContactItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SuggestContactItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RoundAvatarImageView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[2]
        );
        this.dirtyFlags = -1;
        this.avatar.setTag(null);
        this.root.setTag(null);
        this.name.setTag(null);

        this.setRootTag(root);
        // The listener is built before invalidateAll so it exists when the first binding pass
        // attaches it to the root.
        this.callback = new ClickListener(this, 1);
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
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setContact(ContactItem contact) {
        this.updateRegistration(0, contact);
        this.contact = contact;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setHandler(ContactHandler handler) {
        // The handler is not registered for changes. It is only read when the row is clicked, so
        // replacing it needs no rebind of the views.
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeContact(fieldId);
        }
        return false;
    }

    private boolean onChangeContact(int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole contact changed. Other property ids are ignored.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // One locked snapshot-and-clear means changes made during binding wait for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ContactItem contact = this.contact;
        boolean contactImageUrlEmpty = false;
        int avatarImageDrawableId = 0;
        String contactName = null;
        int avatarColor = 0;
        String contactImageUrl = null;

        if ((dirtyFlags & 0x5L) != 0) {
            // A null contact leaves color 0, drawable id 0, and a null name and URL, and these are
            // still applied below.
            if (contact != null) {
                avatarImageDrawableId = contact.avatarDrawableId;
                avatarColor = contact.color;
                contactImageUrl = contact.imageUrl;
                contactName = contact.name;
            }
        }
        String avatarImageUrl = null;

        if ((dirtyFlags & 0x5L) != 0) {
            // Only null counts as empty; an empty string keeps the imageUrl branch. For example, a
            // null imageUrl with avatarUrl set adds 0x10, so avatarUrl is loaded. A present
            // imageUrl adds 0x8, and avatarUrl is never read.
            contactImageUrlEmpty = contactImageUrl == null;
            if ((dirtyFlags & 0x5L) != 0) {
                if (contactImageUrlEmpty) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x10L) != 0) {
                if (contact != null) {
                    avatarImageUrl = contact.avatarUrl;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (contactImageUrlEmpty) {
                    contactImageUrl = avatarImageUrl;
                }
            }

            // Applying Bindings
            this.avatar.setBackgroundColor(avatarColor);
            AvatarLoader.load(avatar, contactImageUrl, avatarImageDrawableId);
            ViewUtils.setText(name, contactName);
        }
        // Only the full-invalidate bit attaches the listener, which happens on the first pass
        // after construction and after any later invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.root.setOnClickListener(callback);
        }

    }

    @Override
    public void onItemClick(int position) {
        // Applying Listener
        final ContactHandler handler = this.handler;
        final ContactItem contact = this.contact;
        boolean handlerNotNull = handler != null;
        if (handlerNotNull) {
            handler.showContactDialog(contact);
        }
    }

    /**
     * The layout's variables, by the ids their setters notify.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (variableId == 10) {
            setContact((ContactItem) variable);
            return true;
        }
        if (variableId == 30) {
            setHandler((ContactHandler) variable);
            return true;
        }
        // Any other id sets nothing and reports false.
        return false;
    }
}
