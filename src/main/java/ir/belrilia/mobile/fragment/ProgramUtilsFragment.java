/*
 * Offers actions for one program guide entry: playing it, switching the live channel to it, adding
 * a recording and posting a reminder. readArguments stores the entry and parent type from the
 * bundle, setupView finds the four buttons and the progress view, and bindListeners attaches a
 * click handler to each button, so it must run after setupView. The channel, recording and
 * reminder actions require a logged-in user and send others to login. Server requests are enqueued
 * asynchronously with the region and profile ids read from preferences.
 */
package ir.belrilia.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.adapter.EpgAdapter;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.helper.ContentLoader;
import ir.belrilia.mobile.data.model.EpgEntry;
import ir.belrilia.mobile.fragment.base.ProgramBaseFragment;

import retrofit2.Call;

public final class ProgramUtilsFragment extends ProgramBaseFragment {

    ProgressView progressView;

    Button playButton;

    Button playFlingButton;

    Button recordButton;

    Button removeButton;

    EpgEntry item;

    EpgAdapter.EpgType parentType;

    @Override
    public final void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(AppResources.Layout.dialog_program_utils, container, false);
    }

    @Override
    public final void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        item = (EpgEntry) bundle.getSerializable("BUNDLE_OBJECT");
        parentType = (EpgAdapter.EpgType) bundle.getSerializable("BUNDLE_TYPE_PARENT");
    }

    @Override
    public final void setupView(View view) {
        super.setupView(view);
        // The widget stored as removeButton is the remind view; its handler below sends a reminder
        // request.
        removeButton = view.findViewById(AppResources.Id.remind_tv);
        recordButton = view.findViewById(AppResources.Id.record_tv);
        playButton = view.findViewById(AppResources.Id.play_tv);
        playFlingButton = view.findViewById(AppResources.Id.play_tv_fling);
        progressView = view.findViewById(AppResources.Id.progress_view);
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();
        playFlingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users are sent to login; trial users take a branch that issues no
                // channel command.
                if (AppHelper.isUserLoggedIn()) {
                    if (AppHelper.isTrialUser()) getString(AppResources.Strings.only_vip);
                    else {
                        if (item != null && item.channelId != null)
                            ContentLoader.showCommandFragment(context, "live-channel-change", item.channelId + "" + "," + "true");
                    }
                } else AppHelper.startLogin(context);
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries opened from a channel detail screen pass true to playEpg; every other
                // parent type passes false.
                if (parentType.equals(EpgAdapter.EpgType.TYPE_ACTICTY_DETAIL_CHANNEL))
                    EpgAdapter.playEpg(context, item, true);
                else EpgAdapter.playEpg(context, item, false);
            }
        });
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read before the login check; a missing item yields no id.
                String programId = item != null ? item.id : null;
                // A logged-out user goes to login and nothing is sent, even when an id was found.
                if (!AppHelper.isUserLoggedIn()) {
                    AppHelper.startLogin(context);
                    return;
                }
                if (programId != null) {
                    // The recording request carries the region, the profile, the fixed kind "epg"
                    // and the program id; RecordCallback receives the response.
                    Call<Object> call = ShimaApplication.getApiService()
                            .addRecording(ShimaApplication.getPreference("APP_USER_REGION_ID"),
                            ShimaApplication.getPreference("USER_PROFILE_ID"), "epg", programId);
                    call.enqueue(new ContentLoader.RecordCallback(context, call));
                }
            }
        });
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String programId = item != null ? item.id : null;
                if (!AppHelper.isUserLoggedIn()) {
                    AppHelper.startLogin(context);
                    return;
                }
                if (programId != null) {
                    // Same flow as recording, but it posts a reminder without a kind and hands the
                    // response to SilentCallback.
                    Call<Object> call = ShimaApplication.getApiService()
                            .addReminder(ShimaApplication.getPreference("APP_USER_REGION_ID"),
                            ShimaApplication.getPreference("USER_PROFILE_ID"), programId);
                    call.enqueue(new ContentLoader.SilentCallback(context, call));
                }
            }
        });
    }

}
