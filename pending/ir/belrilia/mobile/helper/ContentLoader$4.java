package ir.belrilia.mobile.helper;

import android.content.Context;

import ir.belrilia.mobile.network.callback.ApiCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Callback that ignores both the response and a failure. It overrides the ApiCallback handling
 * with empty methods, so nothing is shown for errors.
 */
public final class ContentLoader$4 extends ApiCallback<Object> {
    public ContentLoader$4(Context context, Call call) {
        super(context, call);
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
    }

    @Override
    public final void onFailure(Call<Object> call, Throwable t) {
    }
}
