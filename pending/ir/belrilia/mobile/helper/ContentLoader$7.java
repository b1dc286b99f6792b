package ir.belrilia.mobile.helper;

import android.content.Context;

import ir.belrilia.mobile.adapter.ProgramAdapter;
import ir.belrilia.mobile.network.callback.ApiCallback;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Removes a program row once the server confirms with a 204. ApiCallback still handles the
 * response first.
 */
public final class ContentLoader$7 extends ApiCallback<Object> {
    final Context context;
    final ArrayList items;
    final int position;
    final ProgramAdapter adapter;

    public ContentLoader$7(Context context, Call call, Context context1, ArrayList list, int i, ProgramAdapter programAdapter) {
        super(context, call);
        this.context = context1;
        this.items = list;
        this.position = i;
        this.adapter = programAdapter;
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        super.onResponse(call, response);
        // The row is removed only on 204 No Content. Other success codes leave the list as it is.
        if (response.raw().code() == HttpURLConnection.HTTP_NO_CONTENT) {
            // The position was captured when the call started, so an earlier removal in the
            // meantime shifts it onto the wrong row.
            items.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFailure(Call<Object> call, Throwable t) {
        super.onFailure(call, t);
    }
}
