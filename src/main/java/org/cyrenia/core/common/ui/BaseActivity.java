/*
 * Gives activities a fade-in when created, a fade-out when backing out, and a fragment-swapping
 * helper. Both onCreate forms apply the fade only after super.onCreate returns, and any exception
 * from either is caught and dropped. Back and the one handled menu item finish with
 * supportFinishAfterTransition on API 21 and above, otherwise with finish.
 */
package org.cyrenia.core.common.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ir.belrilia.mobile.AppResources;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in the constructor, so holders of the base type can reach it as a plain
     * Activity.
     */
    public Activity activity;

    public BaseActivity() {
        activity = this;
    }

    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            applyFadeIn();
        } catch (Exception exp) {

        }
    }

    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        try {
            super.onCreate(savedInstanceState, persistentState);
            applyFadeIn();
        } catch (Exception exp) {

        }
    }


    public void onBackPressed() {
        super.onBackPressed();
        // No enter animation (0), fade_out for the leaving activity.
        overridePendingTransition(0, AppResources.AnimRes.fade_out);
        if (Build.VERSION.SDK_INT >= 21) {
            supportFinishAfterTransition();
        } else {
            finish();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only this one item id is handled here; every other item falls through to the superclass.
        if (item.getItemId() == 16908332) {
            if (Build.VERSION.SDK_INT >= 21) {
                supportFinishAfterTransition();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void applyFadeIn() {
        overridePendingTransition(AppResources.AnimRes.fade_in, 0);
    }

    /**
     * The old fragment goes on the back stack with no name, and commit schedules the change rather
     * than running it at once.
     */
    public final void replaceFragment(int containerId, Fragment fragment, String tag) {
        this.getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).addToBackStack((String) null).commit();
    }


}
