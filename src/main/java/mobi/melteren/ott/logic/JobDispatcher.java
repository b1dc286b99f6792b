/*
 * Static entry points that forward job-queue operations to the MyApplication singleton. Callers
 * can therefore queue jobs without holding an application reference.
 */
package mobi.melteren.ott.logic;

import com.birbit.android.jobqueue.Job;

import mobi.melteren.ott.MyApplication;

public final class JobDispatcher {

    public static void addJob(final Job job) {
        MyApplication.getInstance().addJob(job);
    }

    public static void removeJob(final Job job) {
        MyApplication.getInstance().removeJob(job);
    }

    public static void addJobInBackground(final Job job) {
        MyApplication.getInstance().addJobInBackground(job);
    }

    // queues the job from a separate thread
    public static void addJobAsync(final Job job, final String orderKey) {
        final MyApplication application = MyApplication.getInstance();
        // AsyncJobQueing is an inner class, so it needs the application instance as its enclosing
        // object. The method returns as soon as the thread starts.
        final Thread thread = application.new AsyncJobQueing(orderKey, job);
        thread.start();
    }
}
