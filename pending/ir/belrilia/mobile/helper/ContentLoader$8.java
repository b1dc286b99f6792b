package ir.belrilia.mobile.helper;

import android.content.Context;

import ir.belrilia.mobile.adapter.ContentAdapter;
import ir.belrilia.mobile.network.callback.ApiCallback;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Removes a content row once the server confirms with a 204. ApiCallback still handles the
 * response first.
 */
public final class ContentLoader$8 extends ApiCallback<Object> {
    final ArrayList items;
    final int position;
    final ContentAdapter adapter;

    public ContentLoader$8(Context context, Call call, ArrayList list, int i, ContentAdapter contentAdapter) {
        super(context, call);
        this.items = list;
        this.position = i;
        this.adapter = contentAdapter;
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        super.onResponse(call, response);
        if (response.raw().code() == HttpURLConnection.HTTP_NO_CONTENT) {
            // The stored position must still be valid when the reply arrives, or this removes the
            // wrong row.
            items.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFailure(Call<Object> call, Throwable t) {
        super.onFailure(call, t);
    }
}
