/*
 * Intro flow made of two help slides; the first time it is completed it marks the intro as viewed
 * and opens the home screen, and every completion closes the intro.
 */
package ir.belrilia.mobile.activity.core;

import android.content.Intent;

import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.fragment.HelpFragmentOne;
import ir.belrilia.mobile.fragment.HelpFragmentThree;
import ir.belrilia.mobile.nashr.ActivityHomeMain;

import org.cyrenia.core.common.ui.IntroActivity;

public class ActivityStartIntro extends IntroActivity {
    @Override
    public final void initSlides() {
        super.initSlides();
        addSlide(new HelpFragmentOne());
        addSlide(new HelpFragmentThree());
    }

    @Override
    public final void onFinish() {
        // A compareTo result other than 0 means the stored value is not the viewed marker, so the
        // home screen is started only on the first completion.
        if (ShimaApplication.getPreference("KEY_IS_INTRO_VIEWED").compareTo("KEY_IS_INTRO_VIEWED_YES") != 0) {
            ShimaApplication.savePreference("KEY_IS_INTRO_VIEWED", "KEY_IS_INTRO_VIEWED_YES");
            startActivity(new Intent(this, ActivityHomeMain.class));
        }
        finish();
    }
}
