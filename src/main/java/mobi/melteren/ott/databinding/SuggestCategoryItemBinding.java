/*
 * Abstract binding for the explore category row. It exposes the title, load-more button and text,
 * more icon and containers as final fields, and holds an ExploreSectionItem and an
 * ExploreItemHandler. Its inflate method creates the row with the default component through
 * DataBindingUtil, and SuggestCategoryItemBindingImpl implements both setters.
 */
package mobi.melteren.ott.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.ExploreItemHandler;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.ExploreSectionItem;

public abstract class SuggestCategoryItemBinding extends ViewDataBinding {
    protected ExploreItemHandler handler;
    protected ExploreSectionItem item;
    public final View moreContainer;
    public final FrameLayout frameContainer;
    public final RelativeLayout container;
    public final TextView loadMoreText;
    public final ImageView moreIcon;
    public final TextView titleText;
    public final LinearLayout loadMoreButton;

    protected SuggestCategoryItemBinding(DataBindingComponent bindingComponent, View root_, View moreContainer, FrameLayout frameContainer, RelativeLayout container, TextView loadMoreText, ImageView moreIcon, TextView titleText, LinearLayout loadMoreButton) {
        // One observable slot is reserved; the concrete class uses slot 0 for the item, and the
        // handler is not observed.
        super(bindingComponent, root_, 1);
        this.moreContainer = moreContainer;
        this.frameContainer = frameContainer;
        this.container = container;
        this.loadMoreText = loadMoreText;
        this.moreIcon = moreIcon;
        this.titleText = titleText;
        this.loadMoreButton = loadMoreButton;
    }

    /**
     * The view is not attached to root, which only provides layout params, so the caller adds the
     * view itself.
     */
    public static SuggestCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
        return (SuggestCategoryItemBinding) DataBindingUtil.inflate(inflater,
                R.layout.list_item_new_design_suggest_category_with_recycler_view, root, false, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setItem(ExploreSectionItem item);

    /**
     * In the concrete class, the handler is read only when the load-more button is clicked.
     */
    public abstract void setHandler(ExploreItemHandler handler);

}
