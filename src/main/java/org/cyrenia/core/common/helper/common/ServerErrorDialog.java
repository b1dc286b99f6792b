/*
 * Shows a cancelable server-error dialog whose try-again button calls the given ApiCallback's
 * retry, which re-enqueues a clone of the failed call, but only when ConnectionHelper reports a
 * connection. Any exception while building or showing the dialog is swallowed, so the caller gets
 * no dialog and no error.
 */
package org.cyrenia.core.common.helper.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import ir.belrilia.mobile.AppResources;

public final class ServerErrorDialog {
    public static void showServerErrorDialog(final Context context, final ApiCallback callback) {
        try {
            final Dialog dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(AppResources.Layout.dialog_server_error);

            Button tryAgainButton = (Button) dialog.findViewById(AppResources.Id.try_again_btn);
            dialog.setCancelable(true);

            tryAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no connection, dismissing and reshowing keeps the dialog up until a
                    // retry can run.
                    if (ConnectionHelper.isConnected(context)) {
                        dialog.dismiss();
                        callback.retry();
                    } else {
                        dialog.dismiss();
                        dialog.show();
                    }
                }
            });

            dialog.show();
        } catch (Exception ex) {
        }
    }
}
