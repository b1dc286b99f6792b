/*
 * Lists the user's profiles and lets the user create new ones through a dialog. setupContent
 * requests the profile list and replaces items with the result. On a 400 it retries once with
 * fill-data "false", and on a 401 it starts login. The toolbar icon opens the add-user dialog,
 * whose button passes the entered name and password to addProfile. On a 201, the new profile is
 * appended to the same list and shown in a confirmation dialog. The static methods share state
 * only through the progress view, list and adapter their caller passes in.
 */
package ir.belrilia.mobile.fragment.drawerSetting;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.adapter.ContentAdapter;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.data.model.UserList;
import ir.belrilia.mobile.data.model.UserProfile;
import org.cyrenia.core.common.helper.common.ApiCallback;

import java.util.ArrayList;

import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.fragment.ListFragment;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileListFragment extends ListFragment {

    /**
     * Set in setupView and given its listener in bindListeners, so setupView must run first.
     */
    ImageView toolbarIcon;

    /**
     * items and adapter must be the caller's own list and adapter, because a created profile is
     * appended to items and the adapter is notified.
     */
    public static void showAddUserDialog(final ProgressView progressView, final Context context,
                                         final ArrayList<Object> items, final RecyclerView.Adapter adapter) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_user_add);
        dialog.setCancelable(true);
        Button signup_btn = (Button) dialog.findViewById(R.id.signup_btn);
        final EditText username = (EditText) dialog.findViewById(R.id.et_username);
        final EditText password = (EditText) dialog.findViewById(R.id.et_password);
        signup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user = username.getEditableText().toString();
                String pass = password.getEditableText().toString();
                // An empty name or password sends no request and leaves the dialog open.
                // Whitespace-only input counts as filled, for example a name of two spaces.
                if (user.equals("") || pass.equals("")) {
                    return;
                }
                // The dialog closes right after the request is queued, before its result is known.
                addProfile(progressView, context, "true", user, pass,
                        items, adapter);
                dialog.dismiss();

            }

        });
        dialog.show();

    }

    /**
     * The dialog is not cancelable, so only its button closes it. It shows the profile name, the
     * password as typed, and profile.authPin, one per line, each after a fixed label.
     */
    public static void showProfileAddedDialog(final Context context, UserProfile profile,
                                              String password) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_profile_added);
        dialog.setCancelable(false);
        Button add_profile_btn = (Button) dialog.findViewById(R.id.add_profile_btn);
        add_profile_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ScrollView scrollView = (ScrollView) dialog.findViewById(R.id.relese_note);
        scrollView.setVisibility(View.VISIBLE);
        TextView releseTxt = (TextView) dialog.findViewById(R.id.relese_note_txt);

        String text = "";
        String strNewLine = "\n";
        text += "\u0646\u0627\u0645 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644 : " + profile.name + strNewLine;
        text += "\u0631\u0645\u0632 \u0633\u06cc\u0633\u062a\u0645 : " + password + strNewLine;
        text += "\u06a9\u062f \u0627\u062d\u0631\u0627\u0632 \u0647\u0648\u06cc\u062a : " + profile.authPin + strNewLine;

        releseTxt.setText(text);
        dialog.show();
    }

    public static void addProfile(final ProgressView progressView, final Context context,
                                  final String fillData, final String userName,
                                  final String password,
                                  final ArrayList<Object> items,
                                  final RecyclerView.Adapter adapter) {
        // When progressView is null, no spinner is shown and the request still runs.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }

        // The request carries the stored region id and current profile id, the new name, the
        // fill-data flag, the password and this device's id.
        Call<UserProfile> call = ShimaApplication.getApiService()
                .createProfile(ShimaApplication.getPreference("APP_USER_REGION_ID"),
                        ShimaApplication.getPreference("USER_PROFILE_ID"),
                        userName,
                        fillData, password,
                        AppHelper.getDeviceUid(context));
        call.enqueue(new ApiCallback<UserProfile>(context, call) {

            @Override
            public final void onSuccess(Call<UserProfile> call, Response<UserProfile> response) {
                super.onSuccess(call, response);
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                // Only a 201 adds the profile to the list. Any other success code, such as 200,
                // only hides the spinner and leaves items unchanged.
                if (response.raw().code() == 201) {
                    UserProfile profile = response.body();
                    showProfileAddedDialog(this.context, profile, password);
                    items.add(profile);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public final void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_list_profiles, container, false);
    }

    @Override
    public final void setupView(View view) {
        super.setupView(view);
        toolbarIcon = (ImageView) view.findViewById(R.id.toolbar_left_icon_ic);
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();
        toolbarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment's own progress view, items and adapter are passed, so a created
                // profile appears in this list.
                showAddUserDialog(progressView, context, items, adapter);
            }
        });

    }

    @Override
    public final void setupAdapter() {
        if (items == null) {
            items = new ArrayList<>();
        }
        // items is created here if absent, so the adapter and fetchProfiles share one list
        // instance.
        adapter = new ContentAdapter(context, items, AppConfig.LayoutType.TYPE_HORIZONTAL_WITH_DELETE_PROFILES);
    }

    @Override
    public final void setupContent() {
        super.setupContent();
        // The first request uses fill-data "true"; fetchProfiles falls back to "false" on a 400.
        fetchProfiles(context, "true", items, progressView);
    }

    /**
     * This uses the fragment's progressView field for the spinner, and the progressView parameter
     * is only forwarded to the retry call.
     */
    private void fetchProfiles(final Context context, final String fillData,
                               final ArrayList<Object> profileItems,
                               final ProgressView progressView) {
        this.progressView.setVisibility(View.VISIBLE);

        final Call<UserList> call = ShimaApplication.getApiService()
                .getProfiles(ShimaApplication.getPreference("APP_USER_REGION_ID"),
                        ShimaApplication.getPreference("USER_PROFILE_ID"),
                        "fa", fillData);


        // Results are read in onResponse, which is overridden without calling super, and
        // onSuccess is left empty so nothing runs twice.
        call.enqueue(new ApiCallback<UserList>(context, call) {
            @Override
            public final void onResponse(Call<UserList> call, Response<UserList> response) {
                // The spinner is hidden for every response, success or error.
                ProfileListFragment.this.progressView.setVisibility(View.GONE);
                // isSuccessful covers codes 200 to 299. A null body or a null item list leaves the
                // current items in place.
                if (response.raw().isSuccessful()) {
                    UserList list = response.body();
                    if (list != null && list.items != null) {
                        // Replaces rather than appends, so a second load does not add the same
                        // profiles again.
                        items.clear();
                        items.addAll(list.items);
                        updateEmptyState();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Error codes other than 400 and 401 get no handling beyond hiding the
                    // spinner.
                    switch (response.raw().code()) {
                        case 400:
                            // A 400 retries once with fill-data "false"; a 400 on that call is
                            // not retried again.
                            if ("true".equals(fillData)) {
                                fetchProfiles(context, "false", profileItems, progressView);
                            }
                            break;
                        case 401:
                            AppHelper.startLogin(this.context);
                            break;
                    }
                }
            }

            @Override
            public final void onSuccess(Call<UserList> call, Response<UserList> response) {
                // results are handled in onResponse
            }
        });

    }


}
