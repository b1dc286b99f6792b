/*
 * Declares the binding for one suggested-channel row. It holds five view references fixed at
 * construction, the channel and callback variables, and a static inflate that builds the row from
 * its layout with the default binding component. The implementation's setters decide when these
 * variables reach the views and the click handling.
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
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.ChannelSuggestCallback;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.item.ExploreChannelItem;

public abstract class InnerSuggestChannelBinding extends ViewDataBinding {
    protected ChannelSuggestCallback listener;
    protected ExploreChannelItem channel;
    public final TextView titleView;
    public final TextView subtitleView;
    public final RoundAvatarImageView avatar;
    public final RelativeLayout container;
    public final TextView countView;

    protected InnerSuggestChannelBinding(DataBindingComponent _bindingComponent, View _root, TextView titleView
            , TextView subtitleView
            , RoundAvatarImageView avatar
            , RelativeLayout container
            , TextView countView) {
        // The 1 is the number of observed objects; only the channel is registered, as local field
        // 0.
        super(_bindingComponent, _root, 1);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.avatar = avatar;
        this.container = container;
        this.countView = countView;
    }

    public abstract void setListener(ChannelSuggestCallback listener);

    public abstract void setChannel(ExploreChannelItem channel);

    public static InnerSuggestChannelBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToParent is false, so parent supplies only layout parameters and the caller must
        // add the returned root itself; the cast relies on DataBindingUtil producing this binding
        // type for the layout.
        return (InnerSuggestChannelBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_new_design_inner_suggest_channel, parent, false,
                DataBindingUtil.getDefaultComponent());
    }
}
