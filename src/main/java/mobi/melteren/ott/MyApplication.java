package mobi.melteren.ott;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;
import com.birbit.android.jobqueue.config.Configuration;

import java.util.HashMap;

import de.greenrobot.event.EventBus;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.zallenex.sdk_map.ContextHolder;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.logic.chat.ChatEventsStub;
import mobi.melteren.ott.logic.chat.ConnectionState;
import mobi.melteren.ott.view.tools.bitmap.BitmapCache;

/**
 * The messenger's one Application: holds the process-wide instance and context that the layers reach.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private JobManager jobManager;
    /** The chat connection's state as the screens show it; a new value is announced by a ChatEventsStub event. */
    public ConnectionState connectionState = ConnectionState.CONNECTING;
    /** The number of the user's contacts known to the messenger, as of the last contact sync. */
    public int contactCount;
    /** The id of the chat that is open on screen, or null. */
    public String currentChatId;
    /** Per-message view state (e.g. a poll's selection), kept while the process lives. */
    private final HashMap<String, Bundle> messageBundles = new HashMap<>();

    /**
     * Decoded drawable resources, kept for the process.
     */
    public BitmapCache bitmapCache;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Context b() {
        return getAppContext();
    }

    public static JobManager getJobManager() {
        return instance.jobManager;
    }

    /** Queues a job without waiting for the queue (screens call this on the main thread). */
    public void addJob(Job job) {
        jobManager.addJobInBackground(job);
    }

    public void addJobInBackground(Job job) {
        jobManager.addJobInBackground(job);
    }

    public void removeJob(Job job) {
        if (job.getTags() != null) {
            jobManager.cancelJobsInBackground(null, TagConstraint.ANY, job.getTags().toArray(new String[0]));
        }
    }

    public void setConnectionState(ConnectionState state) {
        connectionState = state;
        EventBus.getDefault().post(new ChatEventsStub());
    }

    public synchronized Bundle getMessageBundle(String messageId) {
        Bundle bundle = messageBundles.get(messageId);
        if (bundle == null) {
            bundle = new Bundle();
            messageBundles.put(messageId, bundle);
        }
        return bundle;
    }

    /** Records a usage event in the program's log. */
    public void logEvent(String name, Bundle params) {
        Logger.info("event " + name + " " + params);
    }

    /** Queues a job from its own thread, named by the order key. */
    public class AsyncJobQueing extends Thread {
        private final Job job;

        public AsyncJobQueing(String orderKey, Job job) {
            super(orderKey);
            this.job = job;
        }

        @Override
        public void run() {
            addJob(job);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the map SDK loads its tiles with the application context
        ContextHolder.appContext = this;
        jobManager = new JobManager(new Configuration.Builder(this).build());
        bitmapCache = new BitmapCache();
        // The TV module's preferences and REST client, before anything starts its screens.
        ShimaApplication.init(this);
    }
}
