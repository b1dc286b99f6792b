package mobi.melteren.ott.provider.stickers;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.provider.enums.StickerDownloadState;

public final class StickerDaoHelper {

    /**
     * Each call looks the DAO up again from the application database.
     */
    public static StickerDao getStickerDao() {
        return MyApplication.getInstance().database.getStickerDao();
    }

    /**
     * The sticker must already exist: getSticker returns null for an unknown id, and the next line
     * would then throw. The rest of the row is written back exactly as read.
     */
    public static void setDownloadState(String completeStickerId, StickerDownloadState downloadState) {
        StickerDao stickerDao = getStickerDao();
        Sticker sticker = stickerDao.getSticker(completeStickerId);
        sticker.downloadState = downloadState;
        stickerDao.update(sticker);
    }
}
