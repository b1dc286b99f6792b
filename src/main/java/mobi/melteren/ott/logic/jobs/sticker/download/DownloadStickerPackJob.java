/*
 * Downloads one sticker pack, identified by its numeric id, and imports it once the transfer ends.
 * onRun makes sure a package record exists, asks the sticker address service for the pack's
 * archive URL, picks the variant matching the screen density and hands the URL to TransferManager
 * with the callback field as listener. The callback then drives the stored state: TRANSMITTING
 * with progress while data arrives, ERROR or CANCEL with progress reset and the partial archive
 * deleted, or extraction followed by READY. The callback reads zipUri, so onRun must set it before
 * the download starts.
 */
package mobi.melteren.ott.logic.jobs.sticker.download;

import android.net.Uri;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_package_address.StickerPackageAddressResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_package_address.StickerPackageAddressTask;
import mobi.melteren.ott.logic.CacheManager;
import mobi.melteren.ott.logic.extraction.PackageImporter;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.webservice.SessionKeyManager;
import mobi.melteren.ott.logic.transfer.TransferListener;
import mobi.melteren.ott.logic.transfer.TransferManager;
import mobi.melteren.ott.provider.enums.StickerPackageState;
import mobi.melteren.ott.provider.sticker.StickerDetails;
import mobi.melteren.ott.provider.sticker.StickerPackageDao;
import mobi.melteren.ott.provider.sticker.StickerPackageHelper;
import mobi.melteren.ott.location.constants.AppPrefSetting;

public final class DownloadStickerPackJob extends BaseJob {


    private int packId;
    private Uri zipUri;
    /**
     * Listener passed to the download in onRun; each event updates the pack's state or progress
     * keyed by packId.
     */
    private TransferListener callback = new TransferListener() {
        @Override
        public final void onStart() {
            StickerPackageHelper.updateDownloadState(packId, StickerPackageState.TRANSMITTING);
        }

        @Override
        public final void onResult(String s, String s1, String s2) {

        }

        @Override
        public final void onError(int error, Object body) {
            StickerPackageHelper.updateDownloadState(packId, StickerPackageState.ERROR);
            StickerPackageHelper.updateProgress(packId, 0);
            // Same cache path onRun uses for zipUri, so the partly written archive is removed
            // before any later attempt.
            File tempFile = new File(CacheManager.getInstance().getStickerCachePath(packId + ".zip"));
            if (tempFile.isFile())
                tempFile.delete();
        }

        @Override
        public final void onCancelled() {
            StickerPackageHelper.updateDownloadState(packId, StickerPackageState.CANCEL);
            StickerPackageHelper.updateProgress(packId, 0);
            File tempFile = new File(CacheManager.getInstance().getStickerCachePath(packId + ".zip"));
            if (tempFile.isFile())
                tempFile.delete();
        }

        @Override
        public final void onProgress(int progress) {
            StickerPackageHelper.updateDownloadState(packId, StickerPackageState.TRANSMITTING);
            StickerPackageHelper.updateProgress(packId, progress);
        }

        @Override
        public final void onFinished() {
            // Marks the transfer complete, extracts the archive at zipUri into the pack via
            // PackageImporter, then sets READY; if the file cannot be opened the exception is only
            // logged and extraction is skipped.
            StickerPackageHelper.updateProgress(packId, 100);
            PackageImporter packageImporter = new PackageImporter();
            String path = zipUri.getPath();
            int packId = DownloadStickerPackJob.this.packId;
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(path);
            } catch (FileNotFoundException e) {
                Logger.logException(e);
            }
            if (fileInputStream != null) {
                packageImporter.extractPackage(path, fileInputStream, packId);
            }
            StickerPackageHelper.updateDownloadState(packId, StickerPackageState.READY);
        }
    };

    public DownloadStickerPackJob(int packId) {
        super(JobPriorities.PRIORITY_HIGH, String.valueOf(packId));
        this.packId = packId;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() throws IOException, NoSuchAlgorithmException, WebserviceException {
        // Starts true so a pack with no stored record is downloaded after a fresh record is
        // inserted below.
        boolean isNewPack = true;
        StickerPackageDao dao = StickerPackageHelper.getDao();
        StickerDetails details = dao.getPackageById(packId);
        if (details != null) {
            // Only packs never started, cancelled or failed are fetched again; a pack in any other
            // state, such as TRANSMITTING or READY, leaves onRun doing nothing.
            if (details.downloadState == StickerPackageState.NOT_STARTED || details.downloadState == StickerPackageState.CANCEL || details.downloadState == StickerPackageState.ERROR) {
                isNewPack = true;
            } else {
                isNewPack = false;
            }
        } else {
            // Inserts a record holding only the id so the lookup at the end of onRun finds a
            // record to store the transfer id in.
            details = new StickerDetails.Builder().setId(packId).details;
            StickerPackageHelper.getDao().insertPackage(details);
        }

        if (isNewPack) {
            String token = AppPrefSetting.getInstance().getToken();
            SessionKeyManager sessionKeyManager = SessionKeyManager.getInstance();
            String cellphone = AppPrefSetting.getInstance().getCellphone();
            String packageId = "" + packId;
            // The session key obtained for the stored token is sent with the address request,
            // together with the pack id as a decimal string.
            String sessionKey = sessionKeyManager.getSessionKey(token);
            StickerPackageAddressTask task = new StickerPackageAddressTask(
                    sessionKey,
                    packageId,
                    "sticker/package/address");
            final StickerPackageAddressResponse response = task.execute(MyApplication.getContext());
            String url = null;
            if (response != null) {
                // Chooses the archive variant by screen density bucket: up to 120 ldpi, up to 160
                // mdpi, 240 hdpi, 320 xhdpi, 480 xxhdpi, anything higher xxxhdpi; a 420 dpi screen
                // gets the xxhdpi URL. With no response url stays null and nothing is downloaded.
                final int densityDpi = MyApplication.getContext().getResources().getDisplayMetrics().densityDpi;
                if (densityDpi <= 120) {
                    url = response.getmPackageData().getmLdpi();
                } else if (densityDpi > 120 && densityDpi <= 160) {
                    url = response.getmPackageData().getmMdpi();
                } else if (densityDpi > 160 && densityDpi <= 240) {
                    url = response.getmPackageData().getmHdpi();
                } else if (densityDpi > 240 && densityDpi <= 320) {
                    url = response.getmPackageData().getmXhdpi();
                } else if (densityDpi > 320 && densityDpi <= 480) {
                    url = response.getmPackageData().getmXxhdpi();
                } else {
                    url = response.getmPackageData().getmXxxhdpi();
                }
            }

            if (url != null) {
                // Set before the download so onFinished can open this file; the name is the pack
                // id plus .zip in the sticker cache, the same file the error and cancel handlers
                // delete.
                zipUri = Uri.fromFile(new File(CacheManager.getInstance().getStickerCachePath(packId + ".zip")));
                StickerPackageHelper.updateDownloadState(packId, StickerPackageState.TRANSMITTING);
                int transferId = TransferManager.getInstance().download(url, zipUri, callback);
                StickerPackageDao packageDao = StickerPackageHelper.getDao();
                // Reloads the stored record, writes the transfer id returned by download into its
                // downloadId field and saves it back through the DAO.
                StickerDetails storedDetails = packageDao.getPackageById(packId);
                storedDetails.downloadId = transferId;
                packageDao.updatePackage(storedDetails);
            }
        }

    }

    /**
     * Any exception from onRun, such as a failed address request, cancels the job instead of
     * retrying it.
     */
    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }
}
