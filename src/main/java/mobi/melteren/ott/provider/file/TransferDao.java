/*
 * Declares the storage operations for transfer records that TransferRepository calls through its
 * static dao field; lookups return TransferItemHandle wrappers, and writes take a TransferItem.
 */
package mobi.melteren.ott.provider.file;

import java.util.List;

import mobi.melteren.ott.provider.enums.AudioState;
import mobi.melteren.ott.provider.enums.DownloadState;

public abstract class TransferDao {
    /**
     * TransferRepository reads .item from the returned handle directly, so a null return there
     * throws NullPointerException.
     */
    abstract public TransferItemHandle getById(final long id);

    abstract public void deleteAll();

    /**
     * TransferRepository.getOrInsert returns this result as the transfer id.
     */
    abstract public long insert(final TransferItem transferItem);

    abstract public void update(final TransferItem transferItem);

    abstract public TransferItemHandle getByCacheKey(final String key);

    abstract public TransferItemHandle getByRemoteUrl(final String key);

    abstract public void replaceDownloadState(final DownloadState oldState, final DownloadState newState);

    abstract public void replaceUploadState(final DownloadState oldState, final DownloadState newState);

    abstract public void deleteByAudioState(final AudioState audioState);

    abstract public List<TransferItemHandle> getByDownloadState(final DownloadState downloadState);


    abstract public void updateRetryCount(Long id, Integer retryCount);


}
