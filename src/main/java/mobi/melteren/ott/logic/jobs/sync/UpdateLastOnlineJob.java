/*
 * Refreshes the last-online time of each given contact once the chat client is connected. It turns
 * each contact's reported value into an absolute server-clock time, stores it in the chat
 * repository and posts a CacheEntry with it half a second later. Errors for one contact are
 * caught, so the loop continues; a null array or failed connect throws, and the job is never
 * retried.
 */
package mobi.melteren.ott.logic.jobs.sync;

import com.birbit.android.jobqueue.RetryConstraint;

import java.util.Timer;
import java.util.TimerTask;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.logic.chat.ChatEventHandler;
import mobi.melteren.ott.logic.connection.ChatClient;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.sync.cache.CacheEntry;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.provider.chat.ChatRepository;

public final class UpdateLastOnlineJob extends BaseJob {

    private String[] contactIds;

    public UpdateLastOnlineJob(final String[] contactIds) {
        super(JobPriorities.PRIORITY_HIGHER);
        this.contactIds = contactIds;
    }

    @Override
    public void onRun() throws NotConnectedException {
        if (contactIds == null) {
            throw new NullPointerException();
        }
        final ChatClient chatClient = ChatEventHandler.getInstance().chatClient;
        // Connecting happens before the empty-array shortcut, so even an empty array fails when
        // the client cannot connect.
        if (!chatClient.connect(false)) {
            throw new NotConnectedException();
        }
        if (contactIds.length == 0) return;

        for (final String contactId : contactIds) {
            try {

                // elapsed seconds since the contact was last online, turned into an absolute time
                long unixTime = ChatEventHandler.getInstance().chatClient.connection.getLastOnline(contactId) * 1000L;
                final long serverTimeMillis = ServerClock.getServerTimeMillis();
                // Example: server time 1,000,000 ms and a reported 30 s give 30,000 ms, so the
                // stored time is 970,000 ms.
                final long longinuserTime = serverTimeMillis - unixTime;

                ChatRepository.getInstance().updateTimestamp(contactId, longinuserTime);
                Timer timer = new Timer();
                // The event is posted from the timer's own thread, 500 ms after the repository
                // write.
                timer.schedule(new TimerTask() {
                    public void run() {
                        CacheEntry entry = new CacheEntry(contactId, longinuserTime);
                        EventBus.getDefault().post(entry);
                    }
                }, 500);

                Logger.info("LastOnline UpdateLastOnlineContactsJob: " + longinuserTime);

            } catch (final ProtocolException e) {
            } catch (final Exception e) {
                Logger.error(e);
            }
        }
        Logger.info("UpdateLastOnlineContactsJob onRun End");
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(final Throwable throwable, final int runCount, final int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

    }
}
