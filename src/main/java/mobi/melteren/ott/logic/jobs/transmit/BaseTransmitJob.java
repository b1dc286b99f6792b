/*
 * Base for high-priority queued transfer jobs that mirror each transfer's lifecycle into the
 * transfer repository, the conversation store, the event bus and an optional TransferListener.
 * onAdded marks the transfer TRANSMITTING when it is queued. Subclasses implement transmitFile and
 * call onProgress, updateResult and onFinished. On a throwable the queue calls
 * shouldReRunOnThrowable, which records the error, posts an error event, runs onError and stops
 * retries, so onCancel later skips its own report. The transfer id is parsed from transmitTag, and
 * isSecret chooses between the upload and download state columns.
 */
package mobi.melteren.ott.logic.jobs.transmit;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.FileSizeException;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.FileTooLargeException;
import mobi.melteren.ott.lib_webservicescomponent.exceptions.InvalidFileExtensionExecption;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.CacheManager;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.transmit.events.TransmitErrorEvent;
import mobi.melteren.ott.logic.jobs.transmit.events.TransmitResultEvent;
import mobi.melteren.ott.logic.transfer.TransferListener;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.FileType;
import mobi.melteren.ott.provider.file.TransferItem;
import mobi.melteren.ott.provider.file.TransferItemHandle;
import mobi.melteren.ott.provider.file.TransferRepository;

public abstract class BaseTransmitJob extends BaseJob {
    /**
     * Position reported back in result events and listener error callbacks; it is not parsed from
     * the tag.
     */
    protected final int transmitIndex;
    protected final boolean notifyListener;
    /**
     * Chooses which repository column each state change writes: true writes the upload state,
     * false the download state. Only false enables the throttled TransmitManager progress updates.
     */
    protected final boolean isSecret;
    /**
     * Expected as a prefix, an underscore and a numeric transfer id, so "T_42" gives id 42. When
     * null, every repository and event update is skipped and only the listener is told. A tag with
     * no underscore or a non-numeric id makes each handler throw.
     */
    protected String transmitTag = null;
    protected TransferListener listener;
    /**
     * Set only by shouldReRunOnThrowable; onCancel reads it to tell a failure from a plain cancel.
     */
    protected Exception error;
    protected boolean cancelled = false;
    /**
     * Starts at construction time, so the first throttled progress update can only happen more
     * than a second after the job is built.
     */
    private long lastProgressTime = System.currentTimeMillis();

    public BaseTransmitJob(int transmitIndex, boolean notifyListener, boolean isSecret, String transmitTag, TransferListener listener) {
        super(JobPriorities.PRIORITY_HIGH);
        this.transmitIndex = transmitIndex;
        this.notifyListener = notifyListener;
        this.isSecret = isSecret;
        this.transmitTag = transmitTag;
        this.listener = listener;
    }

    protected abstract void transmitFile() throws IOException, NoSuchAlgorithmException, FileSizeException;

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        Logger.log("cancel_upload BaseTransmitJob onCancel");
        // A failed run has already been reported through onError, so only cancels without a
        // recorded error are reported here.
        if (error != null) {
            return;
        }
        // error is null on this path, so the event reports a cancel with no cause.
        EventBus.getDefault().post(new TransmitResultEvent(transmitIndex, error, isSecret));
        cancelTransmission();
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        final Exception exception = (Exception) throwable;
        error = exception;
        EventBus.getDefault().post(new TransmitErrorEvent(throwable));
        onError(throwable);
        // Every failure is final and the job is never re-run. error has to be set first because
        // onError and the following onCancel both read it.
        return RetryConstraint.CANCEL;
    }

    /**
     * Only sets the flag; it writes no state, notifies nobody and does not remove the job from the
     * queue.
     */
    public final void markCancelled() {
        this.cancelled = true;
    }

    public final void onProgress(int percent, long transferredBytes) {
        if (transmitTag != null) {
            final long id = Long.parseLong(transmitTag.split("_")[1]);
            if (!isSecret) {
                long now = System.currentTimeMillis();
                // Updates are sent only if more than 1000 ms have passed since the last one. With
                // the last update at 5000, a call at 5800 is dropped and a call at 6001 is sent.
                if (lastProgressTime < now - 1000) {
                        TransmitManager.getInstance().updateProgress(id, transferredBytes, percent);
                        lastProgressTime = now;
                }
            }
        }

        // The listener gets every progress call, unthrottled, and also when there is no tag.
        if (listener != null) {
            listener.onProgress(percent);
        }
    }

    public final void onError(Object throwable) {
        Logger.log("cancel_upload BaseTransmitJob onErrorEvent");
        if (transmitTag != null) {
            long id = Long.parseLong(transmitTag.split("_")[1]);
            // A file that is too large or has an invalid extension always marks the conversation
            // message as ERROR. A missing file does so only for outgoing messages.
            if (throwable instanceof FileTooLargeException) {
                ConversationEntity conversationEntity = ConversationRepository.getInstance().dao.getById(id);
                ConversationRepository.getInstance().updateStatus(new String[]{conversationEntity.messageId}, EventState.ERROR);
            } else if (throwable instanceof InvalidFileExtensionExecption) {
                ConversationEntity conversationEntity = ConversationRepository.getInstance().dao.getById(id);
                ConversationRepository.getInstance().updateStatus(new String[]{conversationEntity.messageId}, EventState.ERROR);
            } else if (throwable instanceof FileNotFoundException) {
                ConversationEntity conversationEntity = ConversationRepository.getInstance().dao.getById(id);
                if (conversationEntity.directionType.equals(DirectionType.OUT)) {
                    ConversationRepository.getInstance().updateStatus(new String[]{conversationEntity.messageId}, EventState.ERROR);
                }
            }

            // The transfer row is marked ERROR for every throwable, not only for the three types
            // above.
            if (isSecret) {
                TransferRepository.getInstance().updateUploadState(id, DownloadState.ERROR);
            } else {
                TransferRepository.getInstance().updateDownloadState(id, DownloadState.ERROR);
            }
            // This posts the error field, not the throwable passed in, so a direct call reports
            // whatever error was last recorded.
            EventBus.getDefault().post(new TransmitResultEvent(transmitIndex, error, isSecret));
        }

        // The listener hears about the failure even when there is no tag.
        if (listener != null) {
            listener.onError(transmitIndex, throwable);
        }
    }

    public final void cancelTransmission() {
        if (transmitTag != null) {
            long id = Long.parseLong(transmitTag.split("_")[1]);
            if (isSecret) {
                TransferRepository.getInstance().updateUploadState(id, DownloadState.CANCEL);
            } else {
                TransferRepository.getInstance().updateDownloadState(id, DownloadState.CANCEL);
            }
        }

        if (listener != null) {
            listener.onCancelled();
        }
    }

    public final void onFinished() {
        if (transmitTag != null) {
            final long id = Long.parseLong(transmitTag.split("_")[1]);
            if (isSecret) {
                TransferRepository.getInstance().updateUploadState(id, DownloadState.FINISHED);
            } else {
                // Non-secret transfers are also flagged finished before their download state is
                // set.
                TransferRepository.getInstance().markFinished(id);
                TransferRepository.getInstance().updateDownloadState(id, DownloadState.FINISHED);
            }

            // With the media cache enabled, only image, GIF and video transfers have their local
            // file cached.
            if (AppPrefSetting.getInstance().isMediaCacheEnabled()) {
                final TransferItemHandle transferItemHandle = TransferRepository.getInstance().dao.getById(id);
                if (transferItemHandle.item.fileType.equals(FileType.IMAGE) || transferItemHandle.item.fileType.equals(FileType.GIF) || transferItemHandle.item.fileType.equals(FileType.VIDEO)) {
                    CacheManager.getInstance().cacheFile(transferItemHandle.getLocalUri());
                }
            }
        }

        if (listener != null) {
            listener.onFinished();
        }
    }

    public final void updateResult(String downloadServerId, String uploadServerId, String cacheKey) {
        if (transmitTag != null) {
            long id = Long.parseLong(transmitTag.split("_")[1]);
            // Unlike onFinished, this always writes the download state, whatever isSecret is.
            TransferRepository.getInstance().updateDownloadState(id, DownloadState.FINISHED);
            TransferRepository.getInstance().markFinished(id);
            TransferRepository.getInstance();
            // A null or empty download id throws NullPointerException after the state and finished
            // flag above are already written, and the listener is then not called.
            if (downloadServerId == null || downloadServerId.isEmpty()) {
                throw new NullPointerException();
            }
            // The server ids and cache key are stored on the transfer record through the static
            // dao.
            TransferItem transferItem = TransferRepository.dao.getById(id).item;
            transferItem.remoteUrl = downloadServerId;
            transferItem.extraData = uploadServerId;
            transferItem.cacheKey = cacheKey;
            TransferRepository.dao.update(transferItem);
        }
        if (listener != null) {
            listener.onResult(downloadServerId, uploadServerId, cacheKey);
        }
    }

    @Override
    public void onAdded() {
        // Runs when the queue accepts the job, before any transfer work, so the row shows
        // TRANSMITTING while the job waits.
        if (transmitTag != null) {
            long id = Long.parseLong(transmitTag.split("_")[1]);
            if (isSecret) {
                TransferRepository.getInstance().updateUploadState(id, DownloadState.TRANSMITTING);
            } else {
                TransferRepository.getInstance().updateDownloadState(id, DownloadState.TRANSMITTING);
            }
        }
        if (listener != null) {
            listener.onStart();
        }
    }

}
