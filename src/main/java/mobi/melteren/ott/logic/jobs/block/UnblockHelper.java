/*
 * Queues an unblock job for one user on the application's job queue. It then shows a wait dialog
 * bound to that same job.
 */
package mobi.melteren.ott.logic.jobs.block;

import android.app.Activity;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog;

public final class UnblockHelper {

    public static void unblock(final Activity activity, String userId) {
        BlockRequest blockRequest = new BlockRequest(userId, BlockRequest.BlockAction.UNBLOCK);
        BlockJob unblockJob = new BlockJob(blockRequest);
        MyApplication.getInstance().addJob(unblockJob);
        // The job is queued before the dialog is posted. runOnUiThread lets any thread call this
        // method, and it runs at once when already on the UI thread.
        activity.runOnUiThread(() -> showUnblockDialog(activity, unblockJob));
    }

    private static void showUnblockDialog(Activity activity, BlockJob unblockJob) {
        WaitDialog.getInstance().showWithJob(activity, unblockJob);
    }
}
