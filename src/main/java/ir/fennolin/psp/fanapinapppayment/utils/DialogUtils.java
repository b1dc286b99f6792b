package ir.fennolin.psp.fanapinapppayment.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AlertDialog;

import ir.fennolin.psp.fanapinapppayment.R;

public class DialogUtils {

    /**
     * The one progress dialog on screen, kept so dismissProgress can close it from anywhere.
     */
    private static ProgressDialog progressDialog;

    public static void showError(String message, Activity activity) {
        if (activity == null || activity.isFinishing())
            return;
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.etick_ok, null)
                .show();
    }

    /**
     * Replaces any progress dialog still showing.
     */
    public static void showProgress(Activity activity, boolean cancelable, String message, final LoadListener listener) {
        dismissProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        if (listener != null) {
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    listener.onCancel();
                }
            });
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    listener.onDismiss();
                }
            });
        }
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    /**
     * A message dialog with up to three buttons; a button whose text is null is left out.
     */
    public static AlertDialog showMessage(Activity activity, String title, String message, boolean cancelable, Drawable icon,
                                          String positiveText, DialogInterface.OnClickListener positiveListener,
                                          String negativeText, DialogInterface.OnClickListener negativeListener,
                                          String neutralText, DialogInterface.OnClickListener neutralListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (icon != null)
            builder.setIcon(icon);
        if (positiveText != null)
            builder.setPositiveButton(positiveText, positiveListener);
        if (negativeText != null)
            builder.setNegativeButton(negativeText, negativeListener);
        if (neutralText != null)
            builder.setNeutralButton(neutralText, neutralListener);
        return builder.show();
    }
}
