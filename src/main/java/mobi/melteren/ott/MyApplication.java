package mobi.melteren.ott;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;
import com.birbit.android.jobqueue.config.Configuration;

import ir.belrilia.mobile.api.ShimaApplication;
import ir.zallenex.sdk_map.ContextHolder;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.view.tools.bitmap.BitmapCache;

/**
 * The messenger's one Application: holds the process-wide instance and context that the layers reach.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private JobManager jobManager;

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

    /**
     * Queues the job; from the main thread, where the queue may not block, it is queued in the
     * background.
     */
    public void addJob(Job job) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            jobManager.addJobInBackground(job);
        } else {
            jobManager.addJob(job);
        }
    }

    public void addJobInBackground(Job job) {
        jobManager.addJobInBackground(job);
    }

    public void removeJob(Job job) {
        if (job.getTags() != null) {
            jobManager.cancelJobsInBackground(null, TagConstraint.ANY, job.getTags().toArray(new String[0]));
        }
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
