/*
 * Lets the user drag a view and dismisses it once it has moved more than a small threshold from
 * the position recorded at the first touch, hiding it and firing an ActionCallback. The start
 * position and the finger-to-view offset are captured only on the first ACTION_DOWN and are reused
 * for every later gesture. Lifting the finger moves the view back to that start position.
 */
package mobi.melteren.ott.view.call;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import mobi.melteren.componentsutils.useragent.DisplayUtils;
import mobi.melteren.ott.view.tools.ViewAnimations;

public final class DragTouchListener implements View.OnTouchListener {

    private float startX;
    private float startY;
    private float offsetX;
    private float offsetY;
    private int touchSlop;
    private boolean isFirstTouch = true;
    private boolean dismissed = false;
    private View view;
    private ActionCallback callback;

    DragTouchListener(View view, ActionCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isFirstTouch) {
                    startX = view.getX();
                    startY = view.getY();
                    touchSlop = DisplayUtils.getInstance().dpToPx(0.25f);
                    offsetX = startX - event.getRawX();
                    offsetY = startY - event.getRawY();
                    isFirstTouch = false;
                }
                return true;
            // The threshold is tested against the position left by earlier moves, before this
            // event moves the view. Dismissal therefore happens on the first move after the view
            // is already more than touchSlop pixels from startX or startY.
            case MotionEvent.ACTION_MOVE:
                // Dragging past the threshold hides the view and fires the callback once
                if (Math.abs(view.getX() - startX) > touchSlop || Math.abs(view.getY() - startY) > touchSlop) {
                    if (!dismissed) {
                        view.setVisibility(View.GONE);
                        callback.action();
                        dismissed = true;
                    }
                    return true;
                } else {
                    ViewAnimations.animateViewPosition(view, event.getRawX() + offsetX, event.getRawY() + offsetY, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                ViewAnimations.animateViewPosition(view, startX, startY, 800);
                return true;
        }
        return false;
    }
}
