package mobi.melteren.ott.logic.transfer;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.logic.jobs.transmit.BaseTransmitJob;
import mobi.melteren.ott.logic.jobs.transmit.TransmitJob;
import mobi.melteren.ott.logic.jobs.transmit.TransmitTask;
import mobi.melteren.ott.logic.jobs.transmit.atus.QueueIds;

/**
 * The program's file transfers against the backend's file store. Plain uploads and downloads run
 * as TransmitTasks on their own threads (the uploads of one queue one after another) and are found
 * by transfer id in transfers while they run. Transfers of stored transfer rows run as TransmitJobs
 * on the job queue; each job is in jobs by its index and in indexByTag by its tag ("T_<row>" for an
 * upload, "R_<row>" for a download) until it ends.
 */
public final class TransferManager {

    private static TransferManager instance;

    public final HashMap<Integer, TransmitTask> transfers = new HashMap<>();
    public final HashMap<String, Integer> indexByTag = new HashMap<>();
    public final HashMap<Integer, BaseTransmitJob> jobs = new HashMap<>();

    private final HashMap<Integer, ExecutorService> uploadQueues = new HashMap<>();
    private final ExecutorService downloads = Executors.newFixedThreadPool(2);
    private int nextId = 1;

    public static synchronized TransferManager getInstance() {
        if (instance == null) {
            instance = new TransferManager();
        }
        return instance;
    }

    /** Uploads a file and its thumbnail; the listener's result is (file URL, thumbnail URL, null). */
    public int upload(Uri file, Uri thumbnail, @QueueIds int queueId, TransferListener listener) {
        ExecutorService queue;
        synchronized (this) {
            queue = uploadQueues.get(queueId);
            if (queue == null) {
                queue = Executors.newSingleThreadExecutor();
                uploadQueues.put(queueId, queue);
            }
        }
        return start(true, file, thumbnail, null, listener, queue);
    }

    /** Downloads url into the local file. */
    public int download(String url, Uri file, TransferListener listener) {
        return start(false, file, null, url, listener, downloads);
    }

    /** Uploads (upload true) or downloads the file of a stored transfer row as a job of the queue. */
    public void startTransfer(long transferRowId, boolean upload, @QueueIds int queueId, TransferListener listener) {
        MyApplication.getInstance().addJob(new TransmitJob(transferRowId, true, upload, listener));
    }

    /** Downloads the file of a stored transfer row as a job of the queue. */
    public void transmit(long transferRowId, boolean notifyListener, TransferListener listener) {
        MyApplication.getInstance().addJob(new TransmitJob(transferRowId, notifyListener, false, listener));
    }

    public synchronized int nextId() {
        return nextId++;
    }

    public synchronized void register(int index, String tag, BaseTransmitJob job) {
        jobs.put(index, job);
        indexByTag.put(tag, index);
    }

    public synchronized void unregister(int index, String tag) {
        jobs.remove(index);
        indexByTag.remove(tag);
    }

    private int start(boolean upload, Uri file, Uri thumbnail, String url, TransferListener listener, ExecutorService executor) {
        final int transferId = nextId();
        final TransmitTask task = new TransmitTask(transferId, upload, file, thumbnail, url, listener, null);
        synchronized (this) {
            transfers.put(transferId, task);
        }
        executor.execute(() -> {
            try {
                task.run();
            } finally {
                synchronized (TransferManager.this) {
                    transfers.remove(transferId);
                }
            }
        });
        return transferId;
    }
}
