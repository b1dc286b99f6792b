package mobi.melteren.ott.view.main.common.base;

import android.app.Activity;

import de.greenrobot.event.EventBus;

/**
 * A strip shown over a screen's toolbar that follows the app's events: it listens on the event bus
 * from creation until release.
 */
public abstract class BaseRibbonView {
    protected final Activity activity;

    protected BaseRibbonView(Activity activity) {
        this.activity = activity;
        EventBus.getDefault().register(this);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Stops listening; the screen calls it when it goes away.
     */
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
