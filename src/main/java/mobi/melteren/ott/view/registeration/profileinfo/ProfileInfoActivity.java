package mobi.melteren.ott.view.registeration.profileinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import mobi.melteren.ott.logic.jobs.registration.RegistrationErrors;
import mobi.melteren.ott.logic.webservice.UserServiceFacade;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.tools.DialogUtils;

/**
 * The user's profile: name and picture. Saving sends the name to the server and uploads a newly
 * chosen picture as the avatar (AvatarUploadJob); subclasses say
 * where the user goes once it is saved.
 */
public abstract class ProfileInfoActivity extends BaseActivity {
    protected static final int PICK_IMAGE_REQUEST_CODE = 105;

    protected int layoutResId = R.layout.fragment_profile_info;
    protected EditText fullNameEditText;
    protected ImageView avatarImageView;
    protected boolean isImageChanged;
    protected Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        toolbar = findViewById(R.id.toolbar);
        setupToolbar();
        fullNameEditText = findViewById(R.id.full_name_editText);
        avatarImageView = findViewById(R.id.avatar_imageView);
        avatarImageView.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST_CODE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            isImageChanged = true;
            avatarImageView.setImageURI(imageUri);
        }
    }

    /**
     * Sends the name to the server, then calls onProfileSaved; an empty name is refused on the
     * field.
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
                if (isImageChanged) {
                    // the chosen picture is copied into the app's storage, then uploaded as the avatar
                    File avatar = new File(CacheManager.getInstance().getImageFilePath("avatar_" + System.currentTimeMillis()));
                    try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                        Files.copy(in, avatar.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    MyApplication.getInstance().addJob(new AvatarUploadJob(avatar.getPath(), firstName, lastName, true, null));
                }
                runOnUiThread(this::onProfileSaved);
            } catch (Exception e) {
                runOnUiThread(() -> DialogUtils.showError(this, RegistrationErrors.codeOf(e)));
            }
        }, "profile-save").start();
    }

    protected abstract void onProfileSaved();
}
