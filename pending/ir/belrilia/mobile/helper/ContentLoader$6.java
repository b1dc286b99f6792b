package ir.belrilia.mobile.helper;

import android.content.Context;

import ir.belrilia.mobile.adapter.ProgramAdapter;
import ir.belrilia.mobile.network.callback.ApiCallback;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Removes one row after the call succeeds. It holds a position that was captured when the call
 * started.
 */
public final class ContentLoader$6 extends ApiCallback<Object> {
    final Context context;
    final ArrayList items;
    final int position;
    final ProgramAdapter adapter;

    public ContentLoader$6(Context context, Call call, Context context1, ArrayList list, int i, ProgramAdapter programAdapter) {
        super(context, call);
        this.context = context1;
        this.items = list;
        this.position = i;
        this.adapter = programAdapter;
    }

    @Override
    public final void doOnResponseSuccessfull(Call<Object> call, Response<Object> response) {
        super.doOnResponseSuccessfull(call, response);
        // The position is not checked again. If the list shrinks before the reply arrives, the
        // wrong row is removed, or the call throws IndexOutOfBounds.
        items.remove(position);
        adapter.notifyDataSetChanged();
    }
}
