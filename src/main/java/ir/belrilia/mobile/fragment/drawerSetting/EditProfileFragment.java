/*
 * Drawer screen for editing the locally stored user profile. The four ToolbarFragment hooks split
 * the work: inflateLayout builds the view, setupView binds the fields, setupContent fills them
 * from the saved profile, and bindListeners wires back and save. setupContent writes into views
 * bound by setupView, so setupView must run first. Save sends the six edited text values, plus the
 * remaining settings copied from the loaded profile, to the update API. It stores the returned
 * profile locally.
 */
package ir.belrilia.mobile.fragment.drawerSetting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.data.model.UserProfile;
import org.cyrenia.core.common.helper.common.ApiCallback;

import org.cyrenia.core.base.fragment.ToolbarFragment;

import retrofit2.Response;

public class EditProfileFragment extends ToolbarFragment {

    private ImageView backIcon;

    Button saveButton;
    EditText nameEdit;
    EditText nicknameEdit;
    EditText emailEdit;
    EditText addressEdit;
    EditText birthdateEdit;
    EditText phoneEdit;

    /**
     * Loaded once in setupContent and reused by the save click for every value the form does not
     * edit. It is not reassigned after a successful save.
     */
    private UserProfile profile;

    @Override
    public final void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(AppResources.Layout.fragment_drawer_edit_profile, container, false);
    }

    @Override
    public final void setupView(View view) {
        super.setupView(view);
        backIcon = (ImageView) view.findViewById(AppResources.Id.ic_back);
        nameEdit = (EditText) view.findViewById(AppResources.Id.edt_name);
        nicknameEdit = (EditText) view.findViewById(AppResources.Id.edt_nickname);
        emailEdit = (EditText) view.findViewById(AppResources.Id.edt_email);
        addressEdit = (EditText) view.findViewById(AppResources.Id.edt_address);
        birthdateEdit = (EditText) view.findViewById(AppResources.Id.edt_birthdate);
        phoneEdit = (EditText) view.findViewById(AppResources.Id.edt_phone);
        saveButton= (Button) view.findViewById(AppResources.Id.btn_save);
    }

    @Override
    public final void setupContent() {
        super.setupContent();
        // Kept for the ApiCallback built in the save click.
        context = getActivity();
        // May be null; the fields then stay empty and the save click does nothing.
        profile = AppHelper.loadUserProfile();
        if (profile != null) {
            // Any exception while filling is swallowed, so fields after the one that failed stay
            // empty.
            try {
                nameEdit.setText(profile.name);
                nicknameEdit.setText(profile.nickname);
                emailEdit.setText(profile.email);
                addressEdit.setText(profile.address);
                // A missing or empty birth date shows a fixed default date. That date is sent back
                // on save unless the user edits it.
                if (profile.birthDate != null && !profile.birthDate.equals(""))
                    birthdateEdit.setText(profile.birthDate);
                else birthdateEdit.setText("1991-01-01");
                phoneEdit.setText(profile.phoneNum);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves through the activity's own back handling.
                getActivity().onBackPressed();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    if (profile == null) return;
    // Arguments must follow the updateProfile parameter order, and phone comes before address
    // here. The text values are read at click time, so they reflect the user's current edits.
    retrofit2.Call<UserProfile> service = ShimaApplication.getApiService().updateProfile(
            ShimaApplication.getPreference("APP_USER_REGION_ID"),
            ShimaApplication.getPreference("USER_PROFILE_ID"),
            nameEdit.getEditableText().toString(),
            nicknameEdit.getEditableText().toString(),
            emailEdit.getEditableText().toString(),
            phoneEdit.getEditableText().toString(),
            addressEdit.getEditableText().toString(),
            birthdateEdit.getEditableText().toString(),
            profile.gender,
            profile.ageRating,
            profile.autoSub,
            profile.autoAudio,
            profile.autoReminderTime,
            profile.idChannel,
            profile.idChannelCategory,
            profile.tvRecommend,
            profile.vodRecommend,
            profile.idSkin,
            profile.language,
            profile.chatable,
            profile.pMessage,
            profile.idAvatar,
            profile.idProfile
    );
                service.enqueue(new ApiCallback<UserProfile>(context, service) {
                    @Override
                    public void onResponse(retrofit2.Call<UserProfile> task,
                                  Response<UserProfile> response) {
                        super.onResponse(task, response);
                        // Only a non-null body replaces the stored profile that setupContent and
                        // the about screen load. A null body leaves local data unchanged.
                        UserProfile resResult = response.body();
                        if (resResult != null) {
                            AppHelper.saveUserProfile(resResult);
                        }

                    }
                });
            }
        });
    }
}
