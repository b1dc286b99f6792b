package ir.belrilia.mobile.fragment.drawerSetting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.api.AppServices;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.data.model.UserProfile;
import ir.belrilia.mobile.network.callback.ApiCallback;

import org.cyrenia.core.base.fragment.ToolbarFragment;

import retrofit2.l;

/**
 * Edits the stored profile and sends every field, edited or not, back to the server.
 */
public class EditProfileFragment extends ToolbarFragment {

    private ImageView backIcon;

    Button saveButton;
    EditText nameEdit;
    EditText nicknameEdit;
    EditText emailEdit;
    EditText addressEdit;
    EditText birthdateEdit;
    EditText phoneEdit;

    private UserProfile profile;

    @Override
    public final void onCreateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(AppResources.Layout.fragment_drawer_edit_profile, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        super.onViewCreated(view);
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
    public final void initData() {
        super.initData();
        context = getActivity();
        // May be null; the fields then stay empty and the save click dereferences a null profile.
        profile = AppHelper.loadUserProfile();
        if (profile != null) {
            try {
                nameEdit.setText(profile.name);
                nicknameEdit.setText(profile.nickname);
                emailEdit.setText(profile.email);
                addressEdit.setText(profile.address);
                // An empty or missing birth date is shown as a default date, which is then saved
                // if left unchanged.
                if (profile.birthDate != null && !profile.birthDate.equals(""))
                    birthdateEdit.setText(profile.birthDate);
                else birthdateEdit.setText("1991-01-01");
                phoneEdit.setText(profile.phoneNum);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    // Text fields come from the inputs; every other setting is copied from the loaded profile so
    // the update keeps it.
    retrofit2.b_2<UserProfile> service = AppServices.getApiService().updateProfile(
            AppServices.getPreference("APP_USER_REGION_ID"),
            AppServices.getPreference("USER_PROFILE_ID"),
            nameEdit.getEditableText().toString(),
            nicknameEdit.getEditableText().toString(),
            emailEdit.getEditableText().toString(),
            phoneEdit.getEditableText().toString(),
            addressEdit.getEditableText().toString(),
            birthdateEdit.getEditableText().toString(),
            profile.avatar,
            profile.age,
            profile.autoSub,
            profile.autoAudio,
            profile.subtitleSize,
            profile.subtitleColor,
            profile.subtitleBackground,
            profile.showClock,
            profile.showNotification,
            profile.defaultChannel,
            profile.language,
            profile.bufferSize,
            profile.hardwareDecoding,
            profile.lastChannel,
            profile.autoPlay
    );
                service.a(new ApiCallback<UserProfile>(context, service) {
                    @Override
                    public void a(retrofit2.b_2<UserProfile> task,
                                  l<UserProfile> response) {
                        super.a(task, response);
                        UserProfile resResult = response.b;
                        // The local copy is replaced only when the server returns a profile;
                        // otherwise stored data keeps the old values.
                        if (resResult != null) {
                            AppHelper.saveUserProfile(resResult);
                        }

                    }
                });
            }
        });
    }
}
