package mobi.melteren.ott.view.conversation.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import mobi.melteren.ott.view.components.fragment.BaseActivity;

/**
 * One chat screen inside the conversation activity: holds the host activity and the screen's root
 * view, which a subclass inflates into mThisView, and receives every lifecycle call the activity
 * forwards to it.
 */
public abstract class ConversationViewBase {
    protected final BaseActivity activity;
    protected final LayoutInflater layoutInflater;
    protected View mThisView;

    protected ConversationViewBase(BaseActivity activity) {
        this.activity = activity;
        this.layoutInflater = activity.getLayoutInflater();
    }

    public BaseActivity getHostActivity() {
        return activity;
    }

    public Context getActivityView() {
        return activity;
    }

    public View getContentView() {
        return mThisView;
    }

    public void onCreate(Bundle savedInstanceState) {
        setupView(savedInstanceState);
    }

    /**
     * Looks up and binds the views of mThisView once the activity shows it.
     */
    public void setupView(Bundle savedInstanceState) {
    }

    public Dialog getDialogToShow(Bundle bundle) {
        return null;
    }

    /**
     * The back key: leaves the screen unless a subclass consumes it.
     */
    public void handleBack() {
        activity.finish();
    }

    public void onBackPressed() {
        handleBack();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    protected void onDestroy() {
    }

    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindow() {
    }

    public void onContentChanged() {
    }

    public void onUserInteraction() {
    }

    public void onUserLeaveHint() {
    }

    public void onLoadMoreClicked(View view) {
    }
}
