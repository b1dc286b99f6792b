/*
 * Reuses the registration profile screen in edit mode from settings, adding unsaved-change
 * tracking, a save prompt and log out. Three field watchers set changeOccurred, which survives
 * recreation through the saved state. onBackPressed, and the done action through it, compares the
 * fields with the loaded profile and shows dialog 10 (save or discard) when text or the image
 * differs. Log out shows dialog 13 and queues a LogOutFromAppJob on confirm; a LogOutEvent
 * received through EventBus opens the main page.
 */
package mobi.melteren.ott.view.settings.mainsettings.profileinfo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.jobs.LogOutEvent;
import mobi.melteren.ott.logic.jobs.LogOutFromAppJob;
import mobi.melteren.ott.view.components.dialog.ComponentFragment;
import mobi.melteren.ott.view.components.fragment.FragmentExtensionsKt;
import mobi.melteren.ott.view.newdesign.mainpage.MainPageManager;
import mobi.melteren.ott.view.registeration.profileinfo.ProfileInfoActivity;
import mobi.melteren.ott.view.tools.Dialogs;
import mobi.melteren.ott.view.tools.ResourceUtils;

public class ProfileInfoSettingsActivity extends ProfileInfoActivity implements ComponentFragment.DialogHostCallback {

    /**
     * Package-private so the three field watchers in this package can set it. It means some edit
     * happened, not that the fields now differ from the profile.
     */
    boolean changeOccurred = false;
    private DialogInterface.OnClickListener saveListener;
    private DialogInterface.OnClickListener discardListener;
    private DialogInterface.OnClickListener logoutListener;

    public ProfileInfoSettingsActivity() {
        // The listeners are built once per activity instance and reused each time a dialog is
        // created.
        saveListener = this::onSaveConfirmed;
        discardListener = this::onDiscardConfirmed;
        logoutListener = ProfileInfoSettingsActivity::onLogoutConfirmed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These base-class settings are assigned before super.onCreate so they already hold when
        // the base onCreate runs.
        isEditMode = true;
        isFromSettings = true;
        layoutResId = R.layout.fragment_profile_info;
        hasBackButton = true;

        super.onCreate(savedInstanceState);

        // Restores the flag after recreation; a fresh start or a missing key gives false.
        changeOccurred = savedInstanceState != null && savedInstanceState.containsKey("KEY_IS_CHANGE_OCCURRED") && savedInstanceState.getBoolean("KEY_IS_CHANGE_OCCURRED");
        // the log out comes back as an event
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register in onCreate so EventBus
        // keeps no reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The settings-only views are revealed after the base class has finished its create step.
        settingsOnlyLayout.setVisibility(View.VISIBLE);
        settingsOnlyTitle.setVisibility(View.VISIBLE);
        settingsOnlyDivider.setVisibility(View.VISIBLE);
        super.showProfileDetails();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_IS_CHANGE_OCCURRED", changeOccurred);
    }

    @Override
    public final void bindTextWatchers() {
        super.bindTextWatchers();
        fullNameEditText.addTextChangedListener(new FirstFieldWatcher(this));
        phoneNumberEditText.addTextChangedListener(new SecondFieldWatcher(this));
        usernameEditText.addTextChangedListener(new ThirdFieldWatcher(this));
    }

    @Override
    public void onBackPressed() {
        boolean changesExist = changeOccurred;

        // The flag alone can be stale, because text that was typed and then reverted still set it.
        // So when a profile is loaded, the fields are compared with it, with null profile values
        // counting as empty. Example: a name edited from "abc" to "abcd" and back sets the flag,
        // yet compares equal, so no prompt appears.
        if (changeOccurred && userProfile != null) {
            String usernamePreviousFromProfile = userProfile.username;
            String phoneNumberPreviousFromProfile = userProfile.phoneNumber;
            String fullnamePreviousFromProfile = userProfile.fullName;

            if (phoneNumberPreviousFromProfile == null)
                phoneNumberPreviousFromProfile = "";
            if (usernamePreviousFromProfile == null)
                usernamePreviousFromProfile = "";
            if (fullnamePreviousFromProfile == null)
                fullnamePreviousFromProfile = "";

            if (fullnamePreviousFromProfile.equals(fullNameEditText.getText().toString()) &&
                    phoneNumberPreviousFromProfile.equals(phoneNumberEditText.getText().toString()) &&
                    usernamePreviousFromProfile.equals(usernameEditText.getText().toString())) {
                changesExist = false;
            } else {
                changesExist = true;
            }

        }

        // A changed image prompts even when the text fields match; with no profile loaded, the
        // flag alone decides.
        if (changesExist || isImageChanged) {
            Bundle dialogBundle = new Bundle();
            dialogBundle.putInt("dialog_id", 10);
            FragmentExtensionsKt.showFragment(this, dialogBundle);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_profile_info_settings, menu);
        MenuItem item1 = menu.findItem(R.id.action_log_out);
        item1.setTitle(ResourceUtils.getString(R.string.action_log_out));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_done) {
            // Done goes through onBackPressed, so it gets the same unsaved-change check.
            onBackPressed();
            return true;
        } else if (id == R.id.action_log_out) {
            Bundle dialogBundle = new Bundle();
            dialogBundle.putInt("dialog_id", 13);
            FragmentExtensionsKt.showFragment(this, dialogBundle);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onSaveConfirmed(DialogInterface dialog, int which) {
        saveProfile();
    }

    @Override
    public Dialog getDialogToShow(Bundle bundle) {
        Dialog dialogToShow = null;
        switch (bundle.getInt("dialog_id")) {
            case 10:
                // Save calls saveProfile; cancel runs discardListener, which leaves the screen
                // without saving.
                dialogToShow = Dialogs.showDialog(this,
                        ResourceUtils.getString(R.string.save_changes),
                        ResourceUtils.getString(R.string.are_you_sure_to_save),
                        ResourceUtils.getString(R.string.save),
                        saveListener,
                        ResourceUtils.getString(R.string.cancel),
                        discardListener);
                break;
            case 13:
                // Confirming queues the log out job; cancel has no listener.
                dialogToShow = Dialogs.showDialog(this,
                        ResourceUtils.getString(R.string.log_out_title_dialog),
                        ResourceUtils.getString(R.string.log_out_description_dialog),
                        ResourceUtils.getString(R.string.ok_cap),
                        logoutListener,
                        ResourceUtils.getString(R.string.cancel),
                        null);
                break;
            default:
                // Unknown ids fall back to the base activity's dialogs.
                dialogToShow = super.getDialogToShow(bundle);
        }
        return dialogToShow;
    }

    private static void onLogoutConfirmed(DialogInterface dialog, int which) {
        LogOutFromAppJob job = new LogOutFromAppJob();
        // Only queues the job; leaving the screen is handled by onEvent.
        MyApplication.getInstance().addJob(job);
    }

    private void openMainPage() {
        MainPageManager.INSTANCE.openMainPage(this);
    }

    public void onEvent(LogOutEvent event) {
        // EventBus calls onEvent on the posting thread, which may not be the UI thread, so the
        // main page is opened through runOnUiThread.
        runOnUiThread(this::openMainPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class receives every result first; any result for request code 105 then calls
        // onImagePicked, whatever resultCode is.
        if (requestCode == 105) {
            super.onImagePicked();
        }
    }

    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        // Calls the base onBackPressed directly, skipping this class's override, so discarding
        // does not bring the save prompt back.
        super.onBackPressed();
    }

}
