/*
 * Abstract binding for the slider banner item layout that only exposes its root FrameLayout. It
 * has no variables and no listener slots, since 0 is passed to super, and inflate builds it from
 * slider_banner_layout_item_list without attaching it to the parent.
 */
package mobi.melteren.ott.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;

public abstract class SliderBannerItemBinding extends ViewDataBinding {

    public final FrameLayout root;

    protected SliderBannerItemBinding(DataBindingComponent bindingComponent, View rootView
            , FrameLayout root) {
        super(bindingComponent, rootView, 0);
        this.root = root;
    }

    public static SliderBannerItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
        return (SliderBannerItemBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.slider_banner_layout_item_list, root, false,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}
