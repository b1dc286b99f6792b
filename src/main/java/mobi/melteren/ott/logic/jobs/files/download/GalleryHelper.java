/*
 * Starts saving a file into the app's gallery folder from an activity, asking for storage
 * permission first when it is needed. It also shows the confirmation toast on the UI thread.
 */
package mobi.melteren.ott.logic.jobs.files.download;

import android.Manifest;
import android.app.Activity;
import android.widget.Toast;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.permissions.PermissionHelper;
import mobi.melteren.ott.view.tools.ConnectivityUtils;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class GalleryHelper {

    public static void saveToGallery(Activity activity, String fileUri) {

        boolean needsRequestPermission = (ConnectivityUtils.isRuntimePermissionRequired() && !PermissionHelper.hasStoragePermission());

        // When permission is requested, this call does not queue the save, and nothing here
        // repeats it after the user answers.
        if (needsRequestPermission) {
            PermissionHelper.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 187);
        } else {
            SaveFileJob saveFileJob = new SaveFileJob(fileUri);
            MyApplication.getInstance().addJob(saveFileJob);
        }
    }

    public static void showSavedToast(Activity activity) {
        activity.runOnUiThread(() -> makeToast(activity));

    }

    private static void makeToast(Activity activity) {
        Toast.makeText(activity, ResourceUtils.getString(R.string.file_saved_to_gallery), Toast.LENGTH_SHORT).show();
    }
}
