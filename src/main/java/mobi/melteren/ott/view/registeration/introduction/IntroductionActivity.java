package mobi.melteren.ott.view.registeration.introduction;

import android.os.Bundle;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.tools.ActivityNavigator;

/**
 * The first screen of a user who has not registered: what the app is, and the way on to
 * registering a phone number.
 */
public class IntroductionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        findViewById(R.id.start_button).setOnClickListener(v -> {
            ActivityNavigator.openPhoneAndCountry(this);
            finish();
        });
    }
}
