/*
 * Shows a list of banners as swipeable pages, one inflated slide per banner, with its title, an
 * image loaded through Glide and a click action. The pager calls instantiateItem to build a page,
 * isViewFromObject to match it and destroyItem to remove it. The page view itself is the key
 * object for each page. No pager state is saved or restored.
 */
package ir.belrilia.mobile.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import ir.belrilia.mobile.AppResources;

import java.util.ArrayList;

import org.cyrenia.core.base.model.app.Banner;

/**
 * Shows the banners in a view pager.
 */

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, so getCount and the click handlers read whatever the list holds at call
     * time.
     */
    private ArrayList<Banner> banners;
    private Context context;
    private LayoutInflater inflater;

    public BannerPagerAdapter(Context context, ArrayList<Banner> banners) {
        this.context = context;
        this.banners = banners;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the view that instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(AppResources.Layout.row_slide_show, container, false);
        // Only checked when assertions are enabled.
        assert view != null;

        ImageView imageView = (ImageView) view.findViewById(AppResources.Id.image);
        TextView itemTitle = (TextView) view.findViewById(AppResources.Id.itemTitle);
        String title = banners.get(position).title;
        // A null title shows as empty text.
        itemTitle.setText(title != null ? title : "");

        String image = banners.get(position).src;
        image = image != null ? image : "";

        // The banner is looked up again by position when the page is clicked, not when it is
        // built.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagAdapter.openAction(context, banners.get(position).onClick, banners.get(position).title);
            }
        });

        // The image is scaled to fit inside the view, with a transparent placeholder and a
        // cross-fade.
        Glide.with(context).load((Object) image).apply(new com.bumptech.glide.request.RequestOptions().fitCenter().placeholder(AppResources.ColorRes.transparent))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(imageView);

        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page matches its key only when the key is that same view.
        return view.equals(o);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    /**
     * Returning null means no state is passed to restoreState.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

}
