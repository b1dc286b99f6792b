package mobi.melteren.ott.logic.jobs.transmit;

import android.text.format.Formatter;

import java.util.HashMap;

import mobi.melteren.ott.MyApplication;

/**
 * The progress listeners of running transfers, by transfer id: transfer jobs report progress
 * here and the screens that show a transfer listen while they are bound to it.
 */
public final class TransmitManager {

    private static TransmitManager instance;
    private final HashMap<Long, TransmitListener> listeners = new HashMap<>();
    private final HashMap<Long, Long> fileLengths = new HashMap<>();

    public static synchronized TransmitManager getInstance() {
        if (instance == null) {
            instance = new TransmitManager();
        }
        return instance;
    }

    /** Replaces any listener the transfer had. */
    public synchronized void addProgressListener(long transferId, long fileLength, TransmitListener listener) {
        listeners.put(transferId, listener);
        fileLengths.put(transferId, fileLength);
    }

    public synchronized void removeProgressListener(long transferId) {
        listeners.remove(transferId);
        fileLengths.remove(transferId);
    }

    public synchronized void clearAll() {
        listeners.clear();
        fileLengths.clear();
    }

    public void updateProgress(long transferId, long transferredBytes, int percent) {
        TransmitListener listener;
        Long fileLength;
        synchronized (this) {
            listener = listeners.get(transferId);
            fileLength = fileLengths.get(transferId);
        }
        if (listener == null) {
            return;
        }
        String text = Formatter.formatShortFileSize(MyApplication.getAppContext(), transferredBytes)
                + " / " + Formatter.formatShortFileSize(MyApplication.getAppContext(), fileLength);
        listener.onProgress(percent, text, transferId);
    }
}
