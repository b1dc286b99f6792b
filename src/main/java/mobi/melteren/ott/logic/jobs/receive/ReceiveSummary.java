/*
 * Carries a receive batch's latest and earliest times plus its deleted-message count; the fields
 * stay public and writable after construction.
 */
package mobi.melteren.ott.logic.jobs.receive;

public final class ReceiveSummary {
        public long latestTime;
        public long earliestTime;

        public int count;
        public ReceiveSummary(long latest, long earliest, int deletedCount) {
            this.latestTime = latest;
            this.earliestTime = earliest;
            this.count = deletedCount;
        }
    }
