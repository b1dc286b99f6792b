/*
 * Hosts one conversation screen and hands almost all of its behaviour to a delegate. onCreate
 * reads the party, the last position and a kind index from the intent extras, creates the matching
 * delegate, and tracks its class name. It then installs the delegate's content view. The
 * lifecycle, menu, permission, result and dialog callbacks are forwarded to that delegate, mostly
 * after calling super first. A shared ConversationViewModel, scoped to this activity, is available
 * through getViewModel.
 */
package mobi.melteren.ott.view.conversation.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import mobi.melteren.ott.logic.tracking.ScreenTracker;
import mobi.melteren.ott.provider.enums.ChatType;
import androidx.lifecycle.ViewModelProvider;
import mobi.melteren.ott.view.components.dialog.ComponentFragment;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.conversation.activities.chat.ChannelConversationFragment;
import mobi.melteren.ott.view.conversation.activities.chat.GroupConversationFragment;
import mobi.melteren.ott.view.conversation.activities.chat.SingleChatFragment;

public class NewConversationActivity extends BaseActivity implements ComponentFragment.DialogHostCallback {
    /**
     * Assigned once in onCreate; every callback after that dereferences it.
     */
    private ConversationViewBase delegate;
    /**
     * Obtained from ViewModelProvider with this activity as owner, so the same instance survives
     * configuration changes.
     */
    private ConversationViewModel viewModel;

    public ConversationViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public Dialog getDialogToShow(Bundle bundle) {
        return delegate.getDialogToShow(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        delegate.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        // super is not called here, so the delegate alone decides what the back press does.
        delegate.onBackPressed();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        delegate.onContentChanged();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent has no extras, these defaults apply: no party, an empty position, and a
        // single chat.
        String party = null;
        String lastPosition = "";
        ConversationKind kind = ConversationKind.SINGLE;
        viewModel = new ViewModelProvider(this).get(ConversationViewModel.class);

        if (getIntent() != null && getIntent().getExtras() != null) {
            party = getIntent().getStringExtra("KEY_PARTY");
            // The intent's position is used only on a fresh creation. After recreation it is reset
            // to empty so the same jump is not applied again.
            if (savedInstanceState == null)
                lastPosition = getIntent().getStringExtra("KEY_LAST_POSITION");
            else
                lastPosition = "";
            // The extra is an ordinal index into ConversationKind. A missing key reads as 0, the
            // first constant, and an index past the last constant throws
            // ArrayIndexOutOfBoundsException.
            kind = ConversationKind.values()[getIntent().getExtras().getInt("KEY_START_KIND")];

        }
        // BOT reuses SingleChatFragment with ChatType.BOT, so ScreenTracker records the same class
        // name for bot and single chats.
        switch (kind) {
            case SINGLE:
                delegate = new SingleChatFragment(this, getIntent(), party, lastPosition, 0, ChatType.SINGLE);
                ScreenTracker.track(SingleChatFragment.class.getName());
                break;
            case CHANNEL:
                delegate = new ChannelConversationFragment(this, getIntent(), party, lastPosition, 0, false, false);
                ScreenTracker.track(ChannelConversationFragment.class.getName());

                break;
            case GROUP:
                delegate = new GroupConversationFragment(this, getIntent(), party, lastPosition, 0);
                ScreenTracker.track(GroupConversationFragment.class.getName());

                break;
            case BOT:
                delegate = new SingleChatFragment(this, getIntent(), party, lastPosition, 0, ChatType.BOT);
                ScreenTracker.track(SingleChatFragment.class.getName());
                break;
        }
        // The delegate must exist before setContentView, because setContentView triggers
        // onContentChanged, which forwards to the delegate. The delegate's onCreate runs only
        // after its view is installed.
        setContentView(delegate.getContentView());
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The non-short-circuit | always calls both the delegate and super; the menu is shown if
        // either returns true.
        return delegate.onCreateOptionsMenu(menu) | super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        delegate.onDetachedFromWindow();

    }

    public void onLoadMoreClicked(View view) {
        delegate.onLoadMoreClicked(view);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the delegate and super always see the item, and the item counts as handled if
        // either returns true.
        return delegate.onOptionsItemSelected(item) | super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        delegate.onPostCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        delegate.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        delegate.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        delegate.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegate.onStop();

    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        delegate.onUserInteraction();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        delegate.onUserLeaveHint();
    }
}
