/*
 * Builds a banner slideshow that advances by itself for one row. The constructor converts each raw
 * entry of the row into a Banner and gives the list to a BannerPagerAdapter on the pager. It then
 * starts a timer on attach, which moves the pager forward every five seconds until the view
 * detaches. A null row or null data list leaves the pager without an adapter or timer. Any
 * exception during setup is caught and ignored, so the row is left as far as setup got.
 */
package ir.belrilia.mobile.nashr;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.adapter.BannerPagerAdapter;
import org.cyrenia.core.common.helper.common.ApiCallback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.cyrenia.core.base.model.app.Banner;
import org.cyrenia.core.base.model.app.BannerRow;

public final class BannerSlideshowHolder extends RecyclerView.ViewHolder {
    public ViewPager pager;
    public int pageIndex = 0;
    public int pageOffset = 0;

    public BannerSlideshowHolder(View view, final Context context, BannerRow slideData) {
        super(view);
        pager = (ViewPager) view.findViewById(R.id.pager_slideshow);
        try {
            if (slideData == null) {
                return;
            }
            if (slideData.data == null) {
                return;
            }
            ArrayList<Banner> items = new ArrayList<>();
            for (int i = 0; i < slideData.data.size(); i++) {
                // Each entry is turned into JSON by ApiCallback.toJson and parsed back by Gson, so
                // whatever object the row holds becomes a Banner.
                items.add(new Gson().fromJson(ApiCallback.toJson(slideData.data.get(i)), Banner.class));
            }
            pager.setAdapter(new BannerPagerAdapter(context, items));
            final int count = items.size();
            // A one-element array lets the anonymous Runnable change the index between ticks.
            final int[] position = {0};
            // The Handler is bound to the thread running the constructor. Timer ticks run on the
            // timer's own thread, so they post Update here instead of touching the pager directly.
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    // The index wraps before use. With count 3, ticks show pages 0, 1 and 2, then
                    // reset and show 0 again.
                    if (position[0] == count) {
                        position[0] = 0;
                    }
                    pager.setCurrentItem(position[0]++, true);
                }
            };
            // advance the slideshow every five seconds while the row is on screen; its timer
            // stops when the row leaves the window (scrolled away or the screen closed)
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                Timer timer;

                @Override
                public void onViewAttachedToWindow(View v) {
                    // A new Timer is made on each attach because a cancelled Timer cannot be
                    // scheduled again. Its first tick comes 5000 ms after attaching.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(Update);
                        }
                    }, 5000, 5000);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    timer.cancel();
                }
            });
        } catch (Exception ex) {
        }
    }
}
