package mobi.melteren.ott.view.registeration.profileinfo;

import android.content.Intent;
import android.os.Bundle;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.call.SipAccountManager;
import mobi.melteren.ott.logic.jobs.connect.ConnectChatServerJob;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;

import org.linphone.RegisterType;

/**
 * The profile a new user fills in right after activation; once it is saved the registration is
 * complete, the chat connects, the SIP account registers (a call to the user rings) and the main
 * page opens.
 */
public class FirstProfileInfoActivity extends ProfileInfoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.profile_info);
        findViewById(R.id.done_button).setOnClickListener(v -> saveProfile());
    }

    @Override
    protected void onProfileSaved() {
        AppPrefSetting.getInstance().markRegistrationComplete();
        JobDispatcher.addJobInBackground(new ConnectChatServerJob());
        try {
            SipAccountManager.registerAccount(RegisterType.CHAT, null);
        } catch (Exception e) {
            Logger.error(e);
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
