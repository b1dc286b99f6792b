package mobi.melteren.ott.logic.extraction;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.logic.CacheManager;
import mobi.melteren.ott.provider.enums.StickerDownloadState;
import mobi.melteren.ott.provider.sticker.StickerDetails;
import mobi.melteren.ott.provider.sticker.StickerPackageHelper;
import mobi.melteren.ott.provider.stickers.Sticker;
import mobi.melteren.ott.provider.stickers.StickerDao;
import mobi.melteren.ott.provider.stickers.StickerDaoHelper;

/**
 * Unpacks a downloaded sticker package (a zip of its sticker images) into the package's folder of
 * the sticker cache and stores each image as a sticker of the package, numbered in zip order
 * ("package_sticker_version" is its complete id). The package's earlier stickers are replaced.
 */
public final class PackageImporter {

    public void extractPackage(String zipPath, InputStream in, int packageId) {
        File folder = new File(CacheManager.getInstance().getStickerCachePath(String.valueOf(packageId)));
        folder.mkdirs();
        StickerDetails details = StickerPackageHelper.getDao().getPackageById(packageId);
        int version = details == null ? 0 : details.packageVersion;
        StickerDao stickerDao = StickerDaoHelper.getStickerDao();
        // in one transaction: a chat showing one of the package's stickers never sees it gone
        try {
        MyApplication.getInstance().database.runInTransaction(() -> {
            stickerDao.deleteByPackage(packageId);
            int stickerId = 0;
            try (ZipInputStream zip = new ZipInputStream(in)) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    // only the entry's own name, so that no entry is written outside the folder
                    File image = new File(folder, new File(entry.getName()).getName());
                    Files.copy(zip, image.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    stickerId++;
                    String uri = Uri.fromFile(image).toString();
                    stickerDao.insert(new Sticker.StickerBuilder()
                            .setCompleteStickerId(packageId + "_" + stickerId + "_" + version)
                            .setStickerId(stickerId)
                            .setPackageId(packageId)
                            .setStickerVersion(version)
                            .setOriginalUri(uri)
                            .setThumbnailUri(uri)
                            .setDownloadState(StickerDownloadState.FINISHED)
                            .setVerSpan(1)
                            .setHorSpan(1)
                            .setViewMultiplier(1)
                            .build());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        } catch (UncheckedIOException e) {
            Logger.logException("cannot unpack " + zipPath, e.getCause());
        }
    }
}
