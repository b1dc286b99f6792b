/*
 * Binds an ExploreChannelItem and a ChannelSuggestCallback to a suggested-channel row. Setters
 * mark dirty bits (0x1 channel, 0x2 listener, 0x4 everything) and schedule a rebind.
 * executeBindings copies the channel's strings into three text views when 0x1 or 0x4 is set, and
 * attaches two ClickListener instances only on 0x4. Those listeners call onItemClick with their
 * fixed position, which reads the current channel and listener at click time and forwards to the
 * callback.
 */
package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;
import mobi.melteren.ott.listeners.ClickListener;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.ChannelSuggestCallback;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.item.ExploreChannelItem;

public final class InnerSuggestChannelBindingImpl extends InnerSuggestChannelBinding implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The avatar is found by its id and fills slot 4; it carries no binding tag, so it is not
        // untagged below.
        sViewsWithIds.put(R.id.imageView1, 4);
    }

    private long mDirtyFlags = -1L;
    private final android.view.View.OnClickListener mCallbackTwo;
    private final android.view.View.OnClickListener mCallbackOne;

    public InnerSuggestChannelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 5 slots: 0 container, 1 countView, 2 titleView, 3 subtitleView, 4 avatar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private InnerSuggestChannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView) bindings[4]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.container.setTag(null);
        this.countView.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackTwo = new ClickListener(this, 2);
        // Position 1 belongs to the container and 2 to the subtitle view, as attached in
        // executeBindings; onItemClick switches on these numbers.
        mCallbackOne = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only 0x4 attaches the click listeners, so each call here sets them again, while
            // plain channel updates leave them in place.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setListener(ChannelSuggestCallback Listener) {
        this.listener = Listener;
        synchronized (this) {
            // Bit 0x2 selects no branch in executeBindings; a new listener still takes effect
            // because onItemClick reads the field when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public final void setChannel(ExploreChannelItem Channel) {
        // Moves observation to the new channel under local field 0, so notices from the previous
        // channel stop arriving.
        updateRegistration(0, Channel);
        this.channel = Channel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChannelChanged(fieldId);
        }
        return false;
    }

    private boolean onChannelChanged(int fieldId) {
        // Only field id 0 marks the channel dirty; a notice naming one property returns false and
        // triggers no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear in one locked step, so bits set while binding runs survive to the
            // next pass.
            mDirtyFlags = 0;
        }
        java.lang.String buttonName = null;
        mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.item.ExploreChannelItem channel = this.channel;
        java.lang.String channelTitle = null;
        java.lang.String channelImageUrl = null;

        if ((dirtyFlags & 0x5L) != 0) {


            // A null channel leaves all three strings null, and those nulls are still handed to
            // the views below.
            if (channel != null) {
                // read channel.buttonText
                buttonName = channel.buttonText;
                // read channel.title
                channelTitle = channel.title;
                // read channel.imageUrl
                channelImageUrl = channel.imageUrl;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            mobi.melteren.componentsutils.useragent.ViewUtils.setText(this.titleView, channelImageUrl);
            mobi.melteren.componentsutils.useragent.ViewUtils.adjustTextView(this.titleView, channelImageUrl);
            mobi.melteren.componentsutils.useragent.ViewUtils.setText(this.subtitleView, buttonName);
            mobi.melteren.componentsutils.useragent.ViewUtils.adjustTextView(this.subtitleView, buttonName);
            mobi.melteren.componentsutils.useragent.ViewUtils.setText(this.countView, channelTitle);
        }
        // Example: after construction the flags are 0x4, so both the text branch and this one run;
        // a later setChannel leaves 0x1, which rebinds text only.
        if ((dirtyFlags & 0x4L) != 0) {

            this.subtitleView.setOnClickListener(mCallbackTwo);
            this.container.setOnClickListener(mCallbackOne);
        }
    }

    @Override
    public final void onItemClick(int position) {
        // channel
        mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.item.ExploreChannelItem channel = this.channel;
        // listener
        mobi.melteren.ott.view.main.explorechannelslist.newdesign.ChannelSuggestCallback listener = this.listener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        // Any position other than 1 or 2 does nothing.
        switch (position) {
            case 1: {
                // With no listener the click is dropped; otherwise the channel, which may be null,
                // is passed unchanged.
                if (listenerJavaLangObjectNull) {


                    listener.onChannelClick(channel);
                }
                break;
            }
            case 2: {
                if (listenerJavaLangObjectNull) {


                    listener.onButtonClick(channel);
                }
                break;
            }
        }
    }

    /**
     * The layout's variables, by the ids their setters notify.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // A value of the wrong type makes the cast throw ClassCastException; any id other than 17
        // or 1 returns false.
        if (variableId == 17) {
            setListener((ChannelSuggestCallback) variable);
            return true;
        }
        if (variableId == 1) {
            setChannel((ExploreChannelItem) variable);
            return true;
        }
        return false;
    }
}
