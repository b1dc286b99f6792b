/*
 * A background job that copies a local file into CacheManager's gallery folder under its own file
 * name. It hands the copy to CacheManager.addToGallery and posts GallerySavedEvent. Any failure
 * posts SaveException and cancels the job without retry.
 */
package mobi.melteren.ott.logic.jobs.files.download;

import android.net.Uri;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.File;
import java.io.IOException;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.FileUtils;
import mobi.melteren.ott.logic.CacheManager;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;

public final class SaveFileJob extends BaseJob {

    private String filePath;

    public SaveFileJob(String fileUri) {
        super(JobPriorities.PRIORITY_DEFAULT);
        this.filePath = fileUri;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() throws IOException {
        Uri uri = Uri.parse(filePath);
        this.filePath = uri.getPath();
        CacheManager cacheManager = CacheManager.getInstance();
        String newFileName = (new File(filePath)).getName();
        String galleryPath = cacheManager.galleryPath;
        // The folder is created on first use so that the copy has a directory to write into.
        if (!(new File(galleryPath)).exists())
            (new File(galleryPath)).mkdirs();
        String newFilePath = galleryPath + java.io.File.separator + newFileName;
        FileUtils.copyFile(filePath, newFilePath);
        CacheManager.getInstance().addToGallery(Uri.fromFile(new File(newFilePath)));
        EventBus.getDefault().post(new mobi.melteren.ott.logic.jobs.media.save.event.GallerySavedEvent());

    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new mobi.melteren.ott.logic.jobs.gallery.save.model.SaveException(throwable));
        return RetryConstraint.CANCEL;
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {
    }
}
