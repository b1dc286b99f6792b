/*
 * Lists four reasons a report can give, with no extra data.
 */
package mobi.melteren.ott.logic.jobs.report;

public enum ReportReason {
    REPORT_SPAM,
    REPORT_VIOLENCE,
    REPORT_INAPPROPRIATE,
    REPORT_OTHER
}
