/*
 * Declares the binding for a channel-suggestion list item: one image view plus two layout
 * variables, the banner item to show and the callback told about clicks, whose setters a subclass
 * implements. inflate builds it from the item layout without attaching it to the parent.
 */
package mobi.melteren.ott.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.ChannelSuggestCallback;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.item.ExploreBannerItem;

public abstract class ChannelSuggestItemBinding extends ViewDataBinding {

    
    public final ImageView imageView;
    protected ExploreBannerItem channelItem;
    protected ChannelSuggestCallback presenter;

    protected ChannelSuggestItemBinding(DataBindingComponent bindingComponent, View root, 
                                        ImageView imageView
                                        ) {
        // One local field slot, which the subclass uses to observe the banner item.
        super(bindingComponent, root, 1);

        this.imageView = imageView;
    }

    public abstract void setChannelItem(ExploreBannerItem channelItem);

    public abstract void setPresenter(ChannelSuggestCallback presenter);

    public static ChannelSuggestItemBinding inflate(LayoutInflater inflater, ViewGroup root){
        // Passing false returns the view unattached, so the caller decides when to add it to root.
        return (ChannelSuggestItemBinding)DataBindingUtil.inflate(inflater, R.layout.image_suggest_channel_layout_item_list, root, false, DataBindingUtil.getDefaultComponent());
    }
}
