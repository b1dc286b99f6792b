/*
 * Provides static operations on stored transfers, each running through the static dao field. Most
 * updates follow one pattern: load the item by id or remote URL, change fields in memory, then
 * write the whole item back with dao.update, so fields that were not touched keep their stored
 * values. getOrInsert reuses an existing record with the same cache key instead of inserting a
 * duplicate.
 */
package mobi.melteren.ott.provider.file;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.provider.enums.AudioState;
import mobi.melteren.ott.provider.enums.DownloadState;

public final class TransferRepository {
    /**
     * Must be assigned before any method here is called; otherwise each call throws
     * NullPointerException.
     */
    public static TransferDao dao;

    public static TransferRepository instance;

    /**
     * Throws instead of creating an instance, so instance must be assigned first.
     */
    public static TransferRepository getInstance() {
        if (instance == null) {
            throw new NullPointerException("Repo not initiated");
        }
        return instance;
    }

    /**
     * Returns the id of the existing record whose cacheKey matches; otherwise it inserts and
     * returns the new id. A null item or null cacheKey goes straight to insert.
     */
    public static long getOrInsert(final TransferItem item) {
        if (item != null && item.cacheKey != null) {
            final TransferItemHandle transferItem = dao.getByCacheKey(item.cacheKey);
            if (transferItem != null && transferItem.item != null) {
                return transferItem.getTransferId();
            }
        }
        final long transferId = dao.insert(item);

        return transferId;
    }

    /**
     * Collects the ids of transfers whose download state is TRANSMITTING, in the order the dao
     * returns them.
     */
    public static ArrayList<Long> getTransmittingIds() {
        List<TransferItemHandle> list = dao.getByDownloadState(DownloadState.TRANSMITTING);
        final ArrayList<Long> temp = new ArrayList<>();
        for (TransferItemHandle transferItemHandle : list) {
            temp.add(transferItemHandle.getTransferId());
        }
        return temp;
    }

    /**
     * Only sets progress to 100; the download and upload states are left unchanged.
     */
    public static void markFinished(long transferId) {
        final TransferItem item = dao.getById(transferId).item;
        item.progress = 100;
        dao.update(item);
    }

    /**
     * A null state is a no-op. If getById returns null, reading .item throws NullPointerException
     * before anything is written.
     */
    public static void updateDownloadState(final long transferId, final DownloadState downloadState) {
        if (downloadState == null) return;
        final TransferItem item = dao.getById(transferId).item;
        item.setDownloadState(downloadState);
        dao.update(item);
    }

    /**
     * NOT_STARTED resets progress and both states. Any other state sets only the download state.
     */
    public static void updateDownloadStateByKey(final String key, final DownloadState downloadState) {
        if (downloadState == null) return;
        // Looks up by remote URL, so key must be the transfer's remoteUrl.
        final TransferItem item = dao.getByRemoteUrl(key).item;
        if (downloadState.equals(DownloadState.NOT_STARTED)) {
            item.progress = 0;
            item.setUploadState(DownloadState.NOT_STARTED);
            item.setDownloadState(DownloadState.NOT_STARTED);
        } else {
            item.setDownloadState(downloadState);
        }
        dao.update(item);
    }

    public static void updateUploadState(final long transferId, final DownloadState uploadState) {
        if (uploadState == null) return;
        final TransferItem item = dao.getById(transferId).item;
        item.setUploadState(uploadState);
        dao.update(item);
    }

    /**
     * Overwrites both URIs; a null argument clears the stored string.
     */
    public static void updateUris(final long transferId, final Uri fileUri, final Uri previewUri) {
        final TransferItem item = dao.getById(transferId).item;
        item.localUri = fileUri == null ? null : fileUri.toString();
        item.previewUri = previewUri != null ? previewUri.toString() : null;
        dao.update(item);
    }

    public static void updateLocalUri(final long transferId, final Uri fileUri) {
        final TransferItem item = dao.getById(transferId).item;
        item.localUri = fileUri == null ? null : fileUri.toString();
        dao.update(item);
    }

    /**
     * Unlike the state setters, this stores a null audioState as null.
     */
    public static void updateAudioState(final long transferId, final AudioState audioState, final int playbackPosition) {
        final TransferItem item = dao.getById(transferId).item;
        item.audioState = audioState;
        item.playbackPosition = playbackPosition;
        dao.update(item);
    }
    public static void deleteAll() {
        dao.deleteAll();
    }

    /**
     * Moves every transfer in the old download state to the new one.
     */
    public static void updateStates(final DownloadState oldState, final DownloadState newState) {
        dao.replaceDownloadState(oldState, newState);
    }

}
