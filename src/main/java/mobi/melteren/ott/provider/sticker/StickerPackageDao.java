/*
 * Declares the operations on stored sticker packages: lookups by id or by download state, either
 * once or as LiveData that follows table changes, plus insert, update, a bulk state change and
 * delete.
 */
package mobi.melteren.ott.provider.sticker;

import androidx.lifecycle.LiveData;

import java.util.List;

import mobi.melteren.ott.provider.enums.StickerPackageState;

public abstract class StickerPackageDao {
    public abstract LiveData<StickerDetails> getPackageLiveDataById(int packageId);

    public abstract StickerDetails getPackageById(int packageId);

    public abstract List<StickerDetails> getPackagesByState(StickerPackageState state);

    public abstract LiveData<List<StickerPackageItem>> getPackagesLiveDataByState(StickerPackageState state);

    public abstract void updatePackage(StickerDetails stickerDetails);

    public abstract void insertPackage(StickerDetails stickerDetails);

    /**
     * Moves every package in currentState to newState in one statement.
     */
    public abstract void updateDownloadState(StickerPackageState currentState, StickerPackageState newState);

    public abstract int deletePackageById(int packageId);
}
