package mobi.melteren.ott.view.registeration.profileinfo;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.CacheManager;
import mobi.melteren.ott.logic.jobs.profile.avatar.upload.AvatarUploadJob;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.registration.RegistrationErrors;
import mobi.melteren.ott.logic.webservice.UserServiceFacade;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.tools.DialogUtils;

/**
 * The user's profile: name and picture. Saving sends the name to the server and, through
 * AvatarUploadJob, uploads a newly chosen picture as the avatar (or keeps the current one) and
 * stores both on the user's own profile row; subclasses say where the user goes once it is
 * saved. In edit mode (from the settings) it first shows the profile as it stands, with the number
 * and user name.
 */
public abstract class ProfileInfoActivity extends BaseActivity {
    protected static final int PICK_IMAGE_REQUEST_CODE = 105;

    protected int layoutResId = R.layout.fragment_profile_info;
    protected boolean isEditMode;
    protected boolean isFromSettings;
    protected boolean hasBackButton;
    protected EditText fullNameEditText;
    protected EditText phoneNumberEditText;
    protected EditText usernameEditText;
    protected View settingsOnlyLayout;
    protected View settingsOnlyTitle;
    protected View settingsOnlyDivider;
    protected ImageView avatarImageView;
    protected boolean isImageChanged;
    protected Uri imageUri;
    /** The profile as last shown or saved; null until shown. */
    protected ProfileDetails userProfile;

    /**
     * The user's name, number and user name as this device knows them.
     */
    public static final class ProfileDetails {
        public String fullName;
        public String phoneNumber;
        public String username;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar, hasBackButton);
        fullNameEditText = findViewById(R.id.full_name_editText);
        phoneNumberEditText = findViewById(R.id.phone_number_editText);
        usernameEditText = findViewById(R.id.username_editText);
        settingsOnlyLayout = findViewById(R.id.settings_only_layout);
        settingsOnlyTitle = findViewById(R.id.settings_only_title);
        settingsOnlyDivider = findViewById(R.id.settings_only_divider);
        avatarImageView = findViewById(R.id.avatar_imageView);
        avatarImageView.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST_CODE));
        // the settings screen saves from its menu
        findViewById(R.id.done_button).setVisibility(isFromSettings ? View.GONE : View.VISIBLE);
        bindTextWatchers();
    }

    /**
     * Fills the fields from the stored profile.
     */
    protected void showProfileDetails() {
        AppPrefSetting settings = AppPrefSetting.getInstance();
        userProfile = new ProfileDetails();
        userProfile.fullName = settings.getAccountName();
        userProfile.phoneNumber = settings.getCellphone();
        userProfile.username = settings.getUserName();
        fullNameEditText.setText(userProfile.fullName);
        phoneNumberEditText.setText(userProfile.phoneNumber);
        usernameEditText.setText(userProfile.username);
    }

    /**
     * Where subclasses watch the fields; called once they are shown.
     */
    public void bindTextWatchers() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            isImageChanged = true;
            onImagePicked();
        }
    }

    /**
     * Shows the picture the user picked, if any.
     */
    protected void onImagePicked() {
        if (imageUri != null) {
            avatarImageView.setImageURI(imageUri);
        }
    }

    /**
     * The dialogs of this screen; none here.
     */
    public Dialog getDialogToShow(Bundle arguments) {
        return null;
    }

    /**
     * Sends the name to the server, keeps it as the account name, then calls onProfileSaved; an
     * empty name is refused on the field.
     */
    protected void saveProfile() {
        final String fullName = fullNameEditText.getText().toString().trim();
        if (fullName.isEmpty()) {
            fullNameEditText.setError(getString(R.string.enter_your_name));
            return;
        }
        String[] parts = fullName.split("\\s+", 2);
        final String firstName = parts[0];
        final String lastName = parts.length > 1 ? parts[1] : "";
        new Thread(() -> {
            try {
                UserServiceFacade.setProfile(null, firstName, lastName, fullName, null, false);
                AppPrefSetting.getInstance().setAccountName(fullName);
                String avatarPath = null;
                if (isImageChanged) {
                    // the chosen picture is copied into the app's storage, then uploaded as the avatar
                    File avatar = new File(CacheManager.getInstance().getImageFilePath("avatar_" + System.currentTimeMillis()));
                    try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                        Files.copy(in, avatar.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    avatarPath = avatar.getPath();
                }
                // the user's own profile row takes the name, with the new picture or the current one
                MyApplication.getInstance().addJob(new AvatarUploadJob(avatarPath, firstName, lastName, isImageChanged, null));
                runOnUiThread(this::onProfileSaved);
            } catch (Exception e) {
                runOnUiThread(() -> DialogUtils.showError(this, RegistrationErrors.codeOf(e)));
            }
        }, "profile-save").start();
    }

    /**
     * Leaves the screen once the profile is saved.
     */
    protected void onProfileSaved() {
        finish();
    }
}
