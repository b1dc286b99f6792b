/*
 * Retrofit callback base that sends 2xx responses to onSuccess, other HTTP responses to a
 * server-error dialog, and network IOExceptions to a no-internet dialog. It keeps the original
 * call so retry can enqueue a clone with this same callback. That lets the try-again buttons in
 * both dialogs repeat the request. Subclasses override onSuccess and may override handleHttpError.
 */
package org.cyrenia.core.common.helper.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.gson.GsonBuilder;

import java.io.IOException;

import ir.belrilia.mobile.AppResources;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<T> {
    protected Context context;
    private final Call<T> call;

    public ApiCallback(Context context, Call<T> call) {
        this.context = context;
        this.call = call;
    }

    /**
     * Serializes with Gson and writes null fields as JSON nulls instead of leaving them out.
     */
    public static String toJson(Object object) {
        GsonBuilder builder = new GsonBuilder();

        builder.serializeNulls();

        return builder.create().toJson(object);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // isSuccessful is true only for codes 200 to 299, so a 404 or 500 goes to handleHttpError.
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            handleHttpError(call, response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        // Only IOExceptions, such as lost connectivity or timeouts, show a dialog; any other
        // throwable ends here with no callback.
        if (throwable instanceof IOException) {
            final Context context = this.context;

            try {
                final Dialog dialog = new Dialog(context);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(AppResources.Layout.dialog_no_internet);

                Button tryAgainButton = (Button) dialog.findViewById(AppResources.Id.try_again_btn);
                dialog.setCancelable(true);

                tryAgainButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry runs only when a connection is detected; otherwise the dialog is
                        // dismissed and shown again, so it stays on screen.
                        if (ConnectionHelper.isConnected(context)) {
                            dialog.dismiss();
                            retry();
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

    public void handleHttpError(Call<T> call, Response<T> response) {
        // The dialog is skipped when the call was canceled.
        if (!call.isCanceled()) {
            ServerErrorDialog.showServerErrorDialog(context, this);
        }
    }

    public void onSuccess(Call<T> call, Response<T> response) {
    }

    /**
     * Enqueues a clone of the call with this same callback, so a repeated failure is handled
     * the same way again.
     */
    public final void retry() {
        Call<T> re = this.call.clone();

        re.enqueue(this);
    }
}
