/*
 * Abstract binding for the explore slide-show row. It holds an ExploreGroupItem variable and
 * exposes the header, frame and root container as final fields. Its inflate method builds the row
 * through DataBindingUtil with the default component.
 */
package mobi.melteren.ott.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.ExploreGroupItem;

public abstract class SlideShowItemBinding extends ViewDataBinding {
    protected ExploreGroupItem item;
    public final View headerView;
    public final FrameLayout frameContainer;
    public final RelativeLayout container;

    protected SlideShowItemBinding(DataBindingComponent bindingComponent, View root_, View headerView, FrameLayout frameContainer, RelativeLayout container) {
        super(bindingComponent, root_, 1);
        this.headerView = headerView;
        this.frameContainer = frameContainer;
        this.container = container;
    }

    /**
     * attachToParent is false, so root only supplies layout params and the caller adds the view
     * itself, as a RecyclerView adapter must.
     */
    public static SlideShowItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
        return (SlideShowItemBinding) DataBindingUtil.inflate(inflater,
                R.layout.list_item_new_design_suggest_slide_show_with_recycler_view, root, false, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setItem(ExploreGroupItem item);

}
