/*
 * Shows a colored connection-status strip inside a toolbar frame, driven by RibbonState values.
 * updateState sets the label and color, then either shows the strip or schedules a hide. onEvent
 * re-derives the state from the application's global connection state on the UI thread. The show
 * paths call cancelPendingHide, so they drop a pending delayed hide, whereas dismiss hides at
 * once. Every method relies on ribbonLayout, which initViews fills during construction.
 */
package mobi.melteren.ott.view.newdesign.mainpage.ribbon;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.chat.ChatEventsStub;
import mobi.melteren.ott.view.main.common.base.BaseRibbonView;

public class ConnectionRibbon extends BaseRibbonView {

    protected TextView titleView;

    protected RelativeLayout ribbonLayout;

    private Handler hideHandler;

    /**
     * One shared Runnable instance, so removeCallbacks in cancelPendingHide can find and remove
     * every posted copy of it.
     */
    private final Runnable hideRunnable = this::hide;

    public static ConnectionRibbon create(Activity activity, FrameLayout fmToolbar) {
        return new ConnectionRibbon(activity, fmToolbar);
    }

    protected ConnectionRibbon(Activity activity, FrameLayout fmToolbar) {
        super(activity);
        initViews(fmToolbar);
    }

    protected void initViews(FrameLayout fmToolbar) {
        View layout = this.activity.getLayoutInflater().inflate(R.layout.connection_ribbon_layout, null);
        this.ribbonLayout = layout.findViewById(R.id.connection_ribbon_layout);
        this.titleView = layout.findViewById(R.id.title);

        // Only the view with id connection_ribbon_layout is added to fmToolbar, not the inflated
        // root.
        fmToolbar.addView(this.ribbonLayout);
    }

    /**
     * Unlike show(), this checks the new-design preference and plays no animation. With the
     * preference off, visibility is left as it is.
     */
    public final void showIfEnabled() {
        if (AppPrefSetting.getInstance().isNewDesignEnabled()) {
            cancelPendingHide();
            this.ribbonLayout.setVisibility(View.VISIBLE);
        }
    }

    private void cancelPendingHide() {
        // hideHandler stays null until the first delayed hide, so before that there is nothing to
        // cancel.
        if (this.hideHandler != null) {
            this.hideHandler.removeCallbacks(this.hideRunnable);
        }
    }

    public void hide() {
        this.ribbonLayout.setVisibility(View.GONE);
    }

    private void hideAfterDelay(long delayMs) {
        // A zero or negative delay hides at once instead of posting.
        if (delayMs <= 0L) {
            this.hide();
        } else {
            // One Handler on the first caller's looper; showing the ribbon again cancels a pending
            // hide.
            if (this.hideHandler == null) {
                this.hideHandler = new Handler();
            }
            // Earlier pending copies are not removed here, so repeated calls can leave several
            // hides queued. Each one only sets GONE.
            this.hideHandler.postDelayed(this.hideRunnable, delayMs);
        }
    }

    protected final void show() {
        cancelPendingHide();
        this.ribbonLayout.setVisibility(View.VISIBLE);
        startAnimation(R.anim.conversation_load_more_top_down);
    }

    private void startAnimation(int animationResId) {
        Animation animationDown = AnimationUtils.loadAnimation(MyApplication.getAppContext(), animationResId);
        this.ribbonLayout.setAnimation(animationDown);
        animationDown.start();
    }

    public void dismiss() {
        startAnimation(R.anim.conversation_load_more_down_top);
        // Compare dismissDelayed, which keeps the strip visible for 800 ms while the same exit
        // animation runs.
        hide();
    }

    public final void dismissDelayed() {
        startAnimation(R.anim.conversation_load_more_down_top);
        hideAfterDelay(800);
    }

    public final boolean isVisible() {
        return this.ribbonLayout.getVisibility() == View.VISIBLE;
    }

    protected final void setColor(int color) {
        ViewUtils.applyColor((View) this.ribbonLayout, color);
    }

    public void updateState(RibbonState state) {
        this.titleView.setText(state.getLabel());

        this.setColor(state.getColor());

        if (state == RibbonState.CONNECTED) {
            // CONNECTED keeps the strip visible with its new label and color for one second, then
            // hides it. Any other state cancels that hide and shows the strip if the new design is
            // on. Example: CONNECTED followed within a second by CONNECTING leaves the strip
            // visible.
            this.hideAfterDelay(1000L);
        } else {
            this.showIfEnabled();
        }
    }

    public void onEvent(ChatEventsStub event) {
        // The event's contents are never read. Any event just triggers a refresh, posted to the UI
        // thread because it touches views.
        getActivity().runOnUiThread(ConnectionRibbon.this::refreshState);
    }

    private void refreshState() {
        RibbonState state = ConnectionStateMapper.mapState(MyApplication.getInstance().connectionState);
        // Enum constants exist once, so this flag stays set on the mapped constant for every later
        // user of it. updateState does not read it.
        state.forceChange = true;
        updateState(state);
    }

    @Override
    public final void release() {
        super.release();
    }
}
