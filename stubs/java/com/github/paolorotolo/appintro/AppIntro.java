package com.github.paolorotolo.appintro;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Stand-in for AppIntro 4.1.0, whose served build sits on the pre-androidx support library and
 * cannot link here: pages of slide fragments over a bar with skip and done buttons (ids "skip" and
 * "done"). Only the members the module calls.
 */
public class AppIntro extends AppCompatActivity {
    private final ArrayList<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private LinearLayout bar;
    private View separator;
    private Button skipButton;
    private Button doneButton;
    private int current = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        separator = new View(this);
        root.addView(separator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        bar = new LinearLayout(this);
        skipButton = new Button(this);
        skipButton.setId(getResources().getIdentifier("skip", "id", getPackageName()));
        skipButton.setText("Skip");
        doneButton = new Button(this);
        doneButton.setId(getResources().getIdentifier("done", "id", getPackageName()));
        doneButton.setText("Done");
        bar.addView(skipButton);
        bar.addView(doneButton);
        root.addView(bar);
        setContentView(root);

        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment old = current < slides.size() ? slides.get(current) : null;
                current = position;
                onSlideChanged(old, slides.get(position));
            }
        });
        skipButton.setOnClickListener(v -> onSkipPressed(currentSlide()));
        doneButton.setOnClickListener(v -> {
            if (current < slides.size() - 1) {
                pager.setCurrentItem(current + 1);
            } else {
                onDonePressed(currentSlide());
            }
        });
    }

    private Fragment currentSlide() {
        return current < slides.size() ? slides.get(current) : null;
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        if (pager != null && pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setNavBarColor(int colorRes) {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(colorRes));
        }
    }

    public void setBarColor(int color) {
        bar.setBackgroundColor(color);
    }

    public void setSeparatorColor(int color) {
        separator.setBackgroundColor(color);
    }

    public void setSkipText(CharSequence text) {
        skipButton.setText(text);
    }

    public void setDoneText(CharSequence text) {
        doneButton.setText(text);
    }

    public void showSkipButton(boolean show) {
        skipButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setProgressButtonEnabled(boolean enabled) {
        doneButton.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
    }
}
