package ir.belrilia.mobile.helper;

import android.content.Context;
import android.widget.TextView;

import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.data.model.Program;
import ir.belrilia.mobile.network.api.ApiCallback;

import retrofit2.l;

/**
 * Appends a program description to the text view and hides the progress view, which may be null.
 * The text view must not be null.
 */
public final class AppHelper$2 extends ApiCallback<Program> {
    final ProgressView progressView;
    final TextView textView;

    public AppHelper$2(Context context, retrofit2.b_2 call, ProgressView progressView, TextView textView) {
        super(context, call);
        this.progressView = progressView;
        this.textView = textView;
    }

    @Override
    public final void onResponse(retrofit2.b_2<Program> call, l<Program> response) {
        if (this.progressView != null) {
            // 8 is View.GONE.
            this.progressView.setVisibility(8);
        }
        Program list = response.b;
        if (list != null && list.description != null) {
            this.textView.setText(this.textView.getText() + list.description);
        }
    }

}
