/*
 * Shows the details of one program guide entry. readArguments takes the entry and parent type from
 * the argument bundle, setupView looks up the widgets, setupContent fills them and requests the
 * full description from the API, and bindListeners wires the share icon. setupContent and
 * bindListeners read fields set by the earlier two steps, so they must run after them. The entry
 * may be null throughout, and each use of it is guarded.
 */
package ir.belrilia.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.adapter.EpgAdapter;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.data.model.EpgEntry;
import ir.belrilia.mobile.data.model.Program;
import ir.belrilia.mobile.fragment.base.ProgramBaseFragment;

import retrofit2.Call;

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
    public final void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(AppResources.Layout.dialog_program_description, container, false);
    }

    @Override
    public final void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // Either argument may be absent; loadData and the share listener guard item.
        item = (EpgEntry) bundle.getSerializable("BUNDLE_OBJECT");
        parentType = (EpgAdapter.EpgType) bundle.getSerializable("BUNDLE_TYPE_PARENT");
    }

    @Override
    public final void setupView(View view) {
        super.setupView(view);
        description = view.findViewById(AppResources.Id.description_value);
        title = view.findViewById(AppResources.Id.title_key);
        durationView = view.findViewById(AppResources.Id.duration_txt);
        progressView = view.findViewById(AppResources.Id.progress_view);
        poster = view.findViewById(AppResources.Id.program_iv);
        shareicon = view.findViewById(AppResources.Id.ic_share);
    }

    @Override
    public final void setupContent() {
        super.setupContent();
        // A missing entry or missing image leaves poster_url empty, which selects the bundled
        // background drawable instead of a network load.
        String poster_url = "";
        if (item != null)
            poster_url = item.image != null ? item.image : "";
        if (poster_url.equals(""))
            poster.setImageResource(AppResources.Drawable.bg_tv_01);
        else {
            // The poster is center-cropped and the gray color shows as a placeholder until Glide
            // finishes, after which the image cross-fades in.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(AppResources.ColorRes.gray);
            Glide.with(context).load((Object) poster_url).apply(options).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(poster);
        }
        // Without an entry id no details request is made, and the title and duration views keep
        // their layout defaults.
        if (item != null && item.id != null) {
            // The progress view may be absent from the layout; the same possibly null reference is
            // handed to the callback.
            if (progressView != null)
                progressView.setVisibility(View.VISIBLE);
            // Fetch the full program details into the description view
            Call<Program> call = ShimaApplication.getApiService()
                    .getProgramDetails(ShimaApplication.getPreference("APP_USER_REGION_ID"), item.id);
            // The request is asynchronous, so the title and duration below are set before any
            // response arrives; the callback gets the call, progress view and description view to
            // handle the result.
            call.enqueue(new AppHelper.ProgramDescriptionCallback(context, call, progressView, description));
            if (item.title != null)
                title.setText(item.title);
            if (item.duration != null)
                durationView.setText("مدت برنامه : " + item.duration + " " + "دقیقه");
        }
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();
        shareicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing uses the entry's title and image; with no entry the tap does nothing.
                if (item != null)
                    AppHelper.shareImage(context, item.title, item.image);
            }
        });
    }

}
