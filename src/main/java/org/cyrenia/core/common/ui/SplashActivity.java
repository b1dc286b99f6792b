/*
 * Splash screen that hands this activity to CommonHelper.initActivity and then starts loading
 * through the loadData hook. Leaving with back needs a second press within the window, and that
 * second press ends the whole process.
 */
package org.cyrenia.core.common.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import ir.belrilia.mobile.R;

import org.cyrenia.core.common.helper.common.CommonHelper;

public class SplashActivity extends ActivityCoreBase {
    /**
     * The handler is created on the main thread during construction, so the reset it posts runs on
     * that thread and exitPending needs no locking.
     */
    protected Handler handler = new Handler();
    boolean exitPending = false;
    Toast exitToast = null;
    protected View rootView;

    @Override
    protected final void setLayout() {
        setContentView(R.layout.activity_splash_loading);
    }

    @Override
    protected void bindViews() {
        rootView = findViewById(android.R.id.content);
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        CommonHelper.initActivity(activity);
        startSplash();
    }

    protected void startSplash() {
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (exitToast != null)
            exitToast.cancel();
        finish();
    }

    // A second back press within two seconds exits the app.
    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
            finish();
            // System.exit ends the whole process, not just this activity, so later lifecycle code
            // is not guaranteed to run.
            System.exit(0);
        } else {
            exitPending = true;
            exitToast = null;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    public void loadData() {
    }

    protected void scheduleNext() {
    }
}
