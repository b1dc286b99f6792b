package mobi.melteren.ott.logic.jobs;

/**
 * Priorities of the job queue: a job with a higher number runs first.
 */
public final class JobPriorities {
    public static final int PRIORITY_DEFAULT = 1;
    public static final int PRIORITY_HIGH = 5;
    public static final int PRIORITY_HIGHER = 10;
    public static final int PRIORITY_HIGHEST = 20;

    private JobPriorities() {
    }
}
