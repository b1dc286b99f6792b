/*
 * Collects message ids for reporting and hands them to ReportMessagesJob in batches through one
 * delayed dispatcher. report adds ids from chat events and loadVisited adds ids of stored visits;
 * both then schedule sendPending. Each sendPending run submits either all pending event ids or up
 * to 999 visit ids, never both in one run, and reschedules itself while visit ids remain.
 */
package mobi.melteren.ott.logic.chat;

import java.util.HashSet;
import java.util.List;

import mobi.melteren.ott.DelayedRunnable;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.logic.jobs.channel.report.ReportMessagesJob;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.VisitType;
import mobi.melteren.ott.provider.visits.Visit;
import mobi.melteren.ott.provider.visits.VisitRepo;

public final class EventReporter {
    private static EventReporter instance;
    private DelayedRunnable dispatcher;
    /**
     * Static sets, so every caller feeds the same queues; an id added twice before a send is
     * reported once.
     */
    private static HashSet<String> pendingEvents = new HashSet<>();
    private static HashSet<String> pendingVisits = new HashSet<>();

    public static EventReporter getInstance() {
        if (instance == null)
            instance = new EventReporter();
        return instance;
    }

    private EventReporter() {
        // The dispatcher is built with 10000 and runs sendPending whenever scheduleSend is called.
        dispatcher = new DelayedRunnable(10000);
    }

    public void report(EventType eventType, String messageId) {
        // REPORT events are dropped; for any other type only the message id is queued, and the
        // event type itself is not kept.
        if (eventType.equals(EventType.REPORT)) return;

        pendingEvents.add(messageId);
        scheduleSend();
    }

    private void scheduleSend() {
        dispatcher.schedule(this::sendPending);
    }

    private void sendPending() {
        ReportMessagesJob job;
        // Event ids take priority: when any are pending, this run sends only them and returns, so
        // pending visits wait for the next scheduleSend call.
        if (pendingEvents.size() != 0) {
            job = new ReportMessagesJob(pendingEvents, false);
            MyApplication.getInstance().addJob(job);

            pendingEvents.clear();
            return;
        }

        if (pendingVisits.size() != 0) {
            HashSet<String> selectedVisits = new HashSet<>();
            // large sets are sent in batches, the rest is rescheduled
            if (pendingVisits.size() > 1000) {
                // The counter starts at 1 and is bumped before each add, so the loop stops after
                // 999 ids; with 1500 pending, 999 are sent now and 501 stay for a rescheduled run.
                int i = 1;
                for (String visitId : pendingVisits) {
                    i++;
                    selectedVisits.add(visitId);
                    if (i == 1000) {
                        break;
                    }
                }
                pendingVisits.removeAll(selectedVisits);
            } else {
                selectedVisits = new HashSet<>(pendingVisits);
                pendingVisits.clear();
            }

            job = new ReportMessagesJob(selectedVisits, true);
            MyApplication.getInstance().addJob(job);

            if (pendingVisits.size() != 0) {
                scheduleSend();
            }
        }
    }

    public void loadVisited() {
        List<Visit> visits = VisitRepo.getInstance().dao.getByType(VisitType.VISIT);
        // With no stored visits, nothing is queued and no send is scheduled.
        if (visits.size() == 0)
            return;

        for (Visit visit : visits) {
            pendingVisits.add(visit.messageId);
        }
        scheduleSend();
    }
}
