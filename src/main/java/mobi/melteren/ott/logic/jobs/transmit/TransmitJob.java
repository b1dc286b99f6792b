package mobi.melteren.ott.logic.jobs.transmit;

import java.io.IOException;

import mobi.melteren.ott.logic.transfer.TransferListener;
import mobi.melteren.ott.logic.transfer.TransferManager;
import mobi.melteren.ott.provider.file.TransferItem;
import mobi.melteren.ott.provider.file.TransferRepository;

/**
 * Transfers the file of one stored transfer row: a download fetches its remote URL into its local
 * URI, an upload sends its local file (and preview) to the file store and stores the result. The
 * row's states and progress follow through BaseTransmitJob.
 */
public final class TransmitJob extends BaseTransmitJob {

    private final long transferRowId;

    public TransmitJob(long transferRowId, boolean notifyListener) {
        this(transferRowId, notifyListener, false, null);
    }

    public TransmitJob(long transferRowId, boolean notifyListener, boolean upload, TransferListener listener) {
        super(TransferManager.getInstance().nextId(), notifyListener, upload, (upload ? "T_" : "R_") + transferRowId, listener);
        this.transferRowId = transferRowId;
        TransferManager.getInstance().register(transmitIndex, transmitTag, this);
    }

    @Override
    public void onRun() throws Throwable {
        try {
            transmitFile();
        } finally {
            TransferManager.getInstance().unregister(transmitIndex, transmitTag);
        }
        if (error != null) {
            throw error;
        }
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        TransferManager.getInstance().unregister(transmitIndex, transmitTag);
        super.onCancel(cancelReason, throwable);
    }

    @Override
    protected void transmitFile() {
        TransferItem item = TransferRepository.dao.getById(transferRowId).item;
        error = null;
        new TransmitTask(transmitIndex, isSecret, android.net.Uri.parse(item.localUri),
                item.previewUri == null ? null : android.net.Uri.parse(item.previewUri), item.remoteUrl, new TransferListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onProgressData(int percent, Object data) {
                TransmitJob.this.onProgress(percent, (Long) data);
            }

            @Override
            public void onError(int transferId, Object failure) {
                error = failure instanceof Exception ? (Exception) failure : new IOException(String.valueOf(failure));
            }

            @Override
            public void onCancelled() {
                cancelTransmission();
            }

            @Override
            public void onResult(String fileUrl, String previewUrl, String cacheKey) {
                updateResult(fileUrl, previewUrl, cacheKey);
            }

            @Override
            public void onFinished() {
                TransmitJob.this.onFinished();
            }
        }, this).run();
    }
}
