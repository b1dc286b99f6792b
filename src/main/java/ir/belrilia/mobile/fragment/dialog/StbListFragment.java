/*
 * Dialog that lists the user's set-top boxes, handing a command string and its arguments from the
 * bundle to DeviceAdapter. onViewCreated shows a progress spinner and requests the devices for the
 * stored region and profile ids. On reply, only devices whose consumer type is STB are kept. It
 * then shows either the list or an empty view.
 */
package ir.belrilia.mobile.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.adapter.DeviceAdapter;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.data.model.DeviceInfo;
import org.cyrenia.core.common.helper.common.ApiCallback;

import java.util.ArrayList;

import retrofit2.Response;

public final class StbListFragment extends androidx.fragment.app.DialogFragment {
    protected RecyclerView recyclerView;
    protected ProgressView progressView;
    protected RecyclerView.LayoutManager layoutManager;
    protected View noItemView;
    protected RecyclerView.Adapter adapter;
    /**
     * Passed to the adapter at construction and only appended to by the API callback. Each batch
     * of additions is followed by notifyDataSetChanged.
     */
    protected ArrayList<Object> items = new ArrayList<>();
    private View rootView;
    private TextView titleView;
    private String command;
    private String arguments;

    public static StbListFragment newInstance(Bundle arguments) {
        StbListFragment fragment = new StbListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(AppResources.Layout.dialog_stb_fragment, container);
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                // Missing keys default to empty strings, so when a bundle exists the adapter gets
                // non-null values. Without a bundle, both fields stay null.
                this.command = bundle.getString("BUNDLE_COMMAND", "");
                this.arguments = bundle.getString("BUNDLE_ARGUMENTS", "");
            } catch (Exception e) {
                getActivity();
            }
        }
        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.titleView = (TextView) view.findViewById(AppResources.Id.segment_name);
        this.progressView = (ProgressView) view.findViewById(AppResources.Id.progress_view);
        this.recyclerView = (RecyclerView) view.findViewById(AppResources.Id.recyclerview_list);
        this.noItemView = view.findViewById(AppResources.Id.root_recycle_no_item);
        this.titleView.setText("لیست دستگاه ها");
        this.progressView.setVisibility(View.VISIBLE);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.adapter = new DeviceAdapter(getActivity(), this.items, this.command, this.arguments);
        this.recyclerView.setAdapter(this.adapter);
        this.progressView.setVisibility(View.VISIBLE);
        // The region and profile ids are read from stored preferences each time the dialog's view
        // is created.
        retrofit2.Call<ArrayList<DeviceInfo>> call = ShimaApplication.getApiService().getDevices(ShimaApplication.getPreference("APP_USER_REGION_ID"), ShimaApplication.getPreference("USER_PROFILE_ID"));
        call.enqueue(new ApiCallback<ArrayList<DeviceInfo>>(getActivity(), call) {
            @Override
            public final void onResponse(retrofit2.Call<ArrayList<DeviceInfo>> request, Response<ArrayList<DeviceInfo>> response) {
                super.onResponse(request, response);
                // The spinner hides on any response. When the body is null, neither the list nor
                // the empty view is updated, so both keep their layout state.
                StbListFragment.this.progressView.setVisibility(View.GONE);
                ArrayList<DeviceInfo> devices = response.body();
                if (devices != null) {
                    for (int i = 0; i < devices.size(); i++) {
                        // The match ignores case and skips devices with no consumer type. For
                        // example, types "stb", "STB", "Phone" and null yield two items.
                        if (devices.get(i).consumerType != null && devices.get(i).consumerType.equalsIgnoreCase("STB")) {
                            items.add(devices.get(i));
                        }
                    }
                    // Visibility is updated before the adapter refresh, so the recycler is already
                    // shown when it redraws the new items.
                    updateVisibility();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Shows either the list or the empty view, never both, based on the item count. A reply
     * containing only non-STB devices counts as empty and shows the empty view.
     */
    public final void updateVisibility() {
        this.progressView.setVisibility(View.GONE);
        if (this.items.size() == 0) {
            this.recyclerView.setVisibility(View.GONE);
            this.noItemView.setVisibility(View.VISIBLE);
            return;
        }
        this.recyclerView.setVisibility(View.VISIBLE);
        this.noItemView.setVisibility(View.GONE);
    }
}
