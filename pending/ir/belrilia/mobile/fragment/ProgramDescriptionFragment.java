package ir.belrilia.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.f.g;
import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.adapter.EpgAdapter;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.helper.AppHelper$2;
import ir.belrilia.mobile.data.model.EpgEntry;
import ir.belrilia.mobile.data.model.Program;
import ir.belrilia.mobile.fragment.base.ProgramBaseFragment;

import retrofit2.Call;

/**
 * Shows an EPG entry's poster, title and duration, then loads the full description from the API.
 */
public final class ProgramDescriptionFragment extends ProgramBaseFragment {

    ProgressView progressView;

    TextView durationView;

    TextView description;

    TextView title;

    EpgEntry item;

    ImageView poster;

    ImageView shareicon;

    EpgAdapter.EpgType parentType;

    @Override
    public final void createView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(AppResources.Layout.dialog_program_description, container, false);
    }

    @Override
    public final void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // Either argument may be absent; loadData guards item, but the share listener does not.
        item = (EpgEntry) bundle.getSerializable("BUNDLE_OBJECT");
        parentType = (EpgAdapter.EpgType) bundle.getSerializable("BUNDLE_TYPE_PARENT");
    }

    @Override
    public final void bindViews(View view) {
        super.bindViews(view);
        description = view.findViewById(AppResources.Id.description_value);
        title = view.findViewById(AppResources.Id.title_key);
        durationView = view.findViewById(AppResources.Id.duration_txt);
        progressView = view.findViewById(AppResources.Id.progress_view);
        poster = view.findViewById(AppResources.Id.program_iv);
        shareicon = view.findViewById(AppResources.Id.ic_share);
    }

    @Override
    public final void loadData() {
        super.loadData();
        // A missing entry or image falls back to the bundled background drawable instead of a
        // Glide request.
        String poster_url = "";
        if (item != null)
            poster_url = item.image != null ? item.image : "";
        if (poster_url.equals(""))
            poster.setImageResource(AppResources.Drawable2.bg_tv_01);
        else {
            g options = new g().e().a(AppResources.ColorRes.gray);
            Glide.b(context).a((Object) poster_url).a(options).a(com.bumptech.glide.load.c.c.c.b()).into(poster);
        }
        // The request needs an id; without one no call is made and title and duration stay unset.
        if (item != null && item.id != null) {
            if (progressView != null)
                progressView.setVisibility(View.VISIBLE);
            // Fetch the full program details into the description view
            Call<Program> call = ShimaApplication.getApiService()
                    .getProgramById(ShimaApplication.getPreference("APP_USER_REGION_ID"), item.id);
            // The callback receives the progress view and description view so it can fill and
            // update them when the response arrives.
            call.enqueue(new AppHelper$2(context, call, progressView, description));
            if (item.title != null)
                title.setText(item.title);
            if (item.duration != null)
                durationView.setText("مدت برنامه : " + item.duration + " " + "دقیقه");
        }
    }

    @Override
    public final void attachListeners() {
        super.attachListeners();
        shareicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.shareImage(context, item.title, item.image);
            }
        });
    }

}
