package mobi.melteren.ott.view.tools.NonSwipeableViewPager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off; pages can still be changed in code.
 */
public class NonSwappableViewPager extends ViewPager {

    // Paging is enabled by default.
    private boolean pagingEnabled = true;

    public NonSwappableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While paging is off, touch events are not handled.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While paging is off, touch events are never intercepted.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    /**
     * Enable or disable paging.
     */
    public void setPagingEnabled(boolean enabled) {
        // Takes effect on the next touch event; a swipe already in progress is not cancelled here.
        this.pagingEnabled = enabled;
    }
}
