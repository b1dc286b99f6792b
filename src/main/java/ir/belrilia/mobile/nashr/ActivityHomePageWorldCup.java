/*
 * A home screen that fills its rows from the getWorldCup request instead of the main home
 * structure, hiding the spinner on success or on an HTTP error.
 */
package ir.belrilia.mobile.nashr;

import android.view.View;

import ir.belrilia.mobile.api.ShimaApplication;
import org.cyrenia.core.common.helper.common.ApiCallback;

import org.cyrenia.core.base.model.app.HomeStructureRowsOutput;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityHomePageWorldCup extends HomeActivity {

    @Override
    public final void onListReady() {
        super.onListReady();


        // Queued after super.onListReady, so the base list setup has already run.
        Call<HomeStructureRowsOutput> fillAdapterService = ShimaApplication.getApiService()
                .getWorldCup();
        fillAdapterService.enqueue(new ApiCallback<HomeStructureRowsOutput>(activity, fillAdapterService) {

            @Override
            public final void onSuccess(Call<HomeStructureRowsOutput> call,
                                        Response<HomeStructureRowsOutput> response) {
                progressView.setVisibility(View.GONE);
                HomeStructureRowsOutput outPut = response.body();
                bindHomeRows(outPut);

            }

            @Override
            public final void handleHttpError(Call call, Response response) {
                super.handleHttpError(call, response);
                // The base error handling runs first, and then the spinner is hidden so it does
                // not stay visible after a failure.
                progressView.setVisibility(View.GONE);
            }
        });
    }

}
