package mobi.melteren.ott.provider.sticker;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.provider.enums.StickerPackageState;

/**
 * Read-modify-write helpers. Each one reads the whole row, changes one field, and writes all
 * columns back.
 */
public final class StickerPackageHelper {
    public static StickerPackageDao getDao() {
        return MyApplication.getInstance().database.getStickerPackageDao();
    }

    public static void updateProgress(int packageId, int progress) {
        StickerPackageDao stickerPackageDao = getDao();
        // getPackageById returns null for an unknown id, which makes the next line throw a
        // NullPointerException. These steps are not run in one transaction.
        StickerDetails stickerDetails = stickerPackageDao.getPackageById(packageId);
        stickerDetails.progress = progress;
        stickerPackageDao.updatePackage(stickerDetails);
    }

    public static void updateHidden(int packageId, boolean hidden) {
        StickerPackageDao stickerPackageDao = getDao();
        StickerDetails stickerDetails = stickerPackageDao.getPackageById(packageId);
        stickerDetails.isHidden = hidden;
        stickerPackageDao.updatePackage(stickerDetails);
    }

    /**
     * This changes a single package. The DAO method of the same name moves every package in one
     * state instead.
     */
    public static void updateDownloadState(int packageId, StickerPackageState downloadState) {
        StickerPackageDao stickerPackageDao = getDao();
        StickerDetails stickerDetails = stickerPackageDao.getPackageById(packageId);
        stickerDetails.downloadState = downloadState;
        stickerPackageDao.updatePackage(stickerDetails);
    }
}
