package ir.belrilia.mobile.helper;

import android.content.Context;

import ir.belrilia.mobile.network.callback.ApiCallback;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public final class ContentLoader$5 extends ApiCallback<Object> {
    public ContentLoader$5(Context context, Call call) {
        super(context, call);
    }

    @Override
    public final void doOnResponseSuccessfull(Call<Object> call, Response<Object> response) {
        super.doOnResponseSuccessfull(call, response);
    }

    @Override
    public final void doOnResponseError(Call call, Response response) {
        // A 403 is taken as an expected outcome and ends quietly. Every other error goes to
        // ApiCallback's default handling.
        if (response.raw().code() == HttpURLConnection.HTTP_FORBIDDEN) {
            return;
        }
        super.doOnResponseError(call, response);
    }
}
