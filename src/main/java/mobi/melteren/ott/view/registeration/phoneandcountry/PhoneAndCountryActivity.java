/*
 * Hosts one of two registration steps in container_frame: the phone-and-country entry fragment or
 * the activation-code fragment. onCreate picks between them from RegistrationFlow's
 * pending-activation flag. When activation is pending, the flag is cleared and the entry screen is
 * shown. Otherwise, the activation-code fragment is built from the values held in the
 * PhoneAndCountryState singleton. Each fragment is placed with replace under a fixed tag and
 * without a back stack entry, and onBackPressed uses those tags to decide what back does.
 */
package mobi.melteren.ott.view.registeration.phoneandcountry;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import mobi.melteren.componentsutils.ui.ActivityUi;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.registeration.RegistrationFlow;
import mobi.melteren.ott.view.registeration.activation.ActivationCodeFragment;
import mobi.melteren.ott.view.registeration.introduction.IntroductionActivity;
import mobi.melteren.ott.view.tools.ResourceUtils;

public class PhoneAndCountryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_and_country);

        ActivityUi.setStatusBarColor(getWindow(), Color.parseColor("#125C68"));

        //Toolbar
        toolbar = findViewById(R.id.toolbar);
        setHomeIconColor(false, UIThemeManager.getmInstance().getIcon_toolbar_dark_color());
        ActivityUi.setActionBarTitle(this, ResourceUtils.getString(R.string.phone_and_country));
        setToolbarColors(Color.WHITE,
                Color.parseColor("#94d0d6"));

        // The flag is cleared before the entry fragment is shown, so this branch runs once for
        // each time the flag is set.
        if (RegistrationFlow.isActivationPending()) {
            RegistrationFlow.clearActivationState();
            showPhoneAndCountryFragment();
        } else {
            PhoneAndCountryState state = PhoneAndCountryState.getInstance();
            String countryCode = state.countryCode;
            String countryName = state.countryName;
            String phoneNumber = state.phoneNumber;
            String countryIso = state.countryIso;

            ActivationCodeFragment activationCodeFragment;
            // All four state values must be non-null to pass them on; if even one is null, the
            // no-argument constructor is used and none of them reach the fragment.
            if (countryCode != null && countryName != null && phoneNumber != null && countryIso != null) {
                activationCodeFragment = ActivationCodeFragment.Companion.newInstance(countryCode, countryName, phoneNumber, countryIso);
            } else {
                activationCodeFragment = new ActivationCodeFragment();
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container_frame, activationCodeFragment, "activationCodeFragment");
            // Nothing is put on the back stack, so back presses are not undone by the fragment
            // manager; onBackPressed decides the result from the fragment tags instead.
            transaction.disallowAddToBackStack();
            transaction.commit();
        }
    }

    private void showPhoneAndCountryFragment() {
        PhoneAndCountryFragment fragment = new PhoneAndCountryFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_frame, fragment, "PhoneAndCountryFragment");
        transaction.disallowAddToBackStack();
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // These tags must match the ones used in the replace calls here and in
        // PhoneAndCountryFragment, or neither branch below is taken.
        Fragment phoneAndCountryFragment = getSupportFragmentManager().findFragmentByTag("PhoneAndCountryFragment");
        Fragment activationCodeFragment = getSupportFragmentManager().findFragmentByTag("activationCodeFragment");

        // From the entry screen, back leaves registration: the default handling runs,
        // IntroductionActivity is started, and this activity finishes.
        if (phoneAndCountryFragment != null) {
            super.onBackPressed();
            Intent intent = new Intent(getApplicationContext(), IntroductionActivity.class);
            startActivity(intent);
            finish();
        } else if (activationCodeFragment != null) {
            // From the activation-code screen, a pending activation sends the user back to the
            // entry fragment instead of closing. If neither tag is found, the back press does
            // nothing.
            if (RegistrationFlow.isActivationPending()) {
                RegistrationFlow.clearActivationState();
                showPhoneAndCountryFragment();
            } else {
                super.onBackPressed();
                finish();
            }
        }
    }
}
