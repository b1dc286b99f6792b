package mobi.melteren.ott;

import android.app.Activity;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;

/**
 * The application as Robolectric makes it for each test (it takes a class of this name in place of
 * the manifest's MyApplication): after a test its job queue stops, so that a job the test left
 * waiting or retrying does not run in a later test, against that test's database and chat account;
 * and the screens the test left open, with a chat screen's view, stop listening to the event bus, which outlives the test, so
 * that they do not take a later test's events.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {
    private final List<Activity> created = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { created.add(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { created.remove(activity); }
        });
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        if (getJobManager() != null) {
            getJobManager().stop();
        }
        for (Activity activity : created) {
            // a chat screen's view (ChatActivityBase) listens by itself until the screen is destroyed
            Object view = activity instanceof NewConversationActivity ? ReflectionHelpers.getField(activity, "delegate") : null;
            for (Object subscriber : new Object[]{activity, view}) {
                if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
                    EventBus.getDefault().unregister(subscriber);
                }
            }
        }
    }
}
