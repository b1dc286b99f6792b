/*
 * Shows a modal wait dialog with a spinning wheel through one shared instance. Each show call
 * posts the dialog's creation and then its display to the main looper, so the views exist before
 * they are used. The show methods lock screen orientation, and the dismiss listener unlocks it.
 * dismissDialog posts the dismissal and clears the shared instance. In the job variant, the cancel
 * button also cancels the job it was given.
 */
package mobi.melteren.ott.view.tools.messagepreview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.view.components.ProgressWheel;

public final class WaitDialog {
    /**
     * Shared by getInstance and set to null once a dismissal runs, so the next show after a
     * dismiss uses a new object.
     */
    static WaitDialog instance;
    Dialog dialog;
    TextView messageView;
    ProgressWheel progressWheel;
    private ImageView cancelButton;
    /**
     * Set only by showWithJob; cancelJob is called on it when the cancel button is pressed.
     */
    private BaseJob job;

    /**
     * Creation runs on the main thread. Because it is queued before the show runnable on the same
     * looper, the fields are set by the time show reads them.
     */
    private void postShow(final Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> createDialog(activity));
    }

    private void createDialog(final Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_wait);
        messageView = dialog.findViewById(R.id.textView);
        cancelButton = dialog.findViewById(R.id.cancel_button);
        progressWheel = dialog.findViewById(R.id.progress_wheel);
        // Pairs with lockOrientation in both show methods, so each dismissal, by button or
        // otherwise, releases the orientation lock.
        dialog.setOnDismissListener(di -> onDismissed(activity, di));
        cancelButton.setOnClickListener(view -> onCancelClicked(view));
        progressWheel.spin();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.white);
        }
    }

    private static void onDismissed(Activity activity, DialogInterface dialog) {
        ViewUtils.unlockOrientation(activity);
    }

    /**
     * Dismisses first, then cancels the job if one was given. With no job, the button only closes
     * the dialog.
     */
    private void onCancelClicked(View view) {
        dismissDialog();
        if (this.job != null) {
            this.job.cancelJob();
        }
    }

    public static WaitDialog getInstance() {
        if (instance == null) {
            instance = new WaitDialog();
        }
        return instance;
    }

    /**
     * A null or finishing activity returns before any dialog is built or the orientation is
     * locked.
     */
    public final void showWithJob(final Activity activity, final BaseJob job) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        postShow(activity);
        // The job is stored at once, before the posted creation has run.
        this.job = job;
        ViewUtils.lockOrientation(activity);
        // Runs after createDialog from postShow, since both go through the main looper in posting
        // order. Failures are logged, not thrown.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    progressWheel.spin();
                    dialog.show();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });
    }

    /**
     * messageResId is a string resource shown under the wheel. cancelable sets whether the user
     * can cancel the dialog, for example with the back key.
     */
    public final void showWithMessage(final Activity activity, final int messageResId, final boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        postShow(activity);
        ViewUtils.lockOrientation(activity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    progressWheel.spin();
                    messageView.setText(messageResId);
                    dialog.setCancelable(cancelable);
                    dialog.show();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });
    }

    public final void dismissDialog() {
        // Posted also while the dialog is not built yet: it runs after the create and show that a
        // show call posted before it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                        // Clearing the shared instance happens only when a dialog exists, so a
                        // dismissal before any creation leaves the instance in place.
                        instance = null;
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });
    }


}
