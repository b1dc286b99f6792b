package mobi.melteren.ott.logic.core;

import java.util.Timer;
import java.util.TimerTask;

import mobi.melteren.ott.logic.chat.ChatEventHandler;

/**
 * Watches messages handed to the chat connection: one still unanswered when its time is up is
 * reported as a failed send, which moves a message still SENDING on.
 */
public final class SendingMonitor {
    private static final long TIMEOUT_MS = 30000;
    private static SendingMonitor instance;
    private final Timer timer = new Timer("SendingMonitor", true);

    public static synchronized SendingMonitor getInstance() {
        if (instance == null) {
            instance = new SendingMonitor();
        }
        return instance;
    }

    public void watch(final String messageId) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ChatEventHandler.getInstance().onConnectionError(messageId);
            }
        }, TIMEOUT_MS);
    }
}
