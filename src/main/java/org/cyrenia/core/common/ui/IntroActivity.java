/*
 * Onboarding screen built on AppIntro, where a subclass adds its slides through initSlides and the
 * base styles the skip and done buttons with a bundled font and the primary colour. Skipping or
 * finishing runs the onFinish hook and then the fade-out exit, while back only fades out.
 */
package org.cyrenia.core.common.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;

import ir.belrilia.mobile.R;

public class IntroActivity extends AppIntro {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // this method will help us with overriding the default transition animation
        overridePendingTransition(R.anim.fade_in, 0);
        initSlides();

        // These ids belong to the AppIntro layout, so the lookups work only after super.onCreate
        // has set it.
        Button skipBtn = findViewById(R.id.skip);
        Button doneBtn = findViewById(R.id.done);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_regular.ttf");
        skipBtn.setTypeface(typeface);
        doneBtn.setTypeface(typeface);

        // The navigation bar colour is passed as a resource id, while the bar and the separator
        // take a resolved colour value.
        setNavBarColor(R.color.colorPrimary);
        setBarColor(getResources().getColor(R.color.colorPrimary));
        setSeparatorColor(getResources().getColor(R.color.colorPrimary));
        // Persian labels for the skip and done buttons.
        setSkipText("بیخیال");
        setDoneText("متوجه شدم");

        showSkipButton(true);
        setProgressButtonEnabled(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        animateExit();
    }

    private void animateExit() {
        // this function will help us with overriding the default transition animation
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        onFinish();
        animateExit();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        onFinish();
        animateExit();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

    protected void initSlides() {

    }

    protected void onFinish() {

    }
}
