/*
 * Runs a one-to-one chat screen. It works out the peer id from a contacts URI or the
 * KEY_PEER_PARTY extra, passes it to initConversation, and then turns each message-sending
 * override into a request for RequestDispatcher, addressed to that one peer with
 * ConversationType.SINGLE. Dialogs are opened by putting an id into a Bundle for
 * showDialogFromBundle, and createDialog switches on the same ids to build the unblock, microphone
 * and delete-chat prompts. onResume sets isResumed and the application-wide currentPeerId, and
 * onPause clears them, so peer actions go out only while the screen is in front. The two loaders
 * started in onCreate are destroyed by the same ids in onDestroy.
 */
package mobi.melteren.ott.view.conversation.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.support.v4.b.t;
import android.support.v7.app.af;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import mobi.melteren.componentsutils.useragent.NetworkUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.chat.ChatState;
import mobi.melteren.ott.data.prefs.AppSettings;
import mobi.melteren.ott.logic.RequestDispatcher;
import mobi.melteren.ott.logic.jobs.app.event.ExitEvent;
import mobi.melteren.ott.logic.jobs.message.send.requests.PeerActionRequest;
import mobi.melteren.ott.logic.jobs.message.send.requests.SendCaptionedMessageRequest;
import mobi.melteren.ott.logic.jobs.message.send.requests.SendChatStateRequest;
import mobi.melteren.ott.logic.jobs.message.send.requests.SendContactMessageRequest;
import mobi.melteren.ott.logic.jobs.message.send.requests.SendFileMessageRequest;
import mobi.melteren.ott.logic.jobs.message.send.requests.SendMediaMessageRequest;
import mobi.melteren.ott.logic.jobs.message.send.requests.SendTextMessageRequest;
import mobi.melteren.ott.logic.jobs.transfer.callback.TransferCallback;
import mobi.melteren.ott.logic.jobs.user.UserIdUtils;
import mobi.melteren.ott.logic.jobs.userstatus.ChangeUserStatusRequest;
import mobi.melteren.ott.logic.jobs.userstatus.PeerStatusEvent;
import mobi.melteren.ott.logic.jobs.userstatus.UserStatusAction;
import mobi.melteren.ott.logic.jobs.userstatus.UserStatusChange;
import mobi.melteren.ott.logic.jobs.userstatus.UserStatusEvent;
import mobi.melteren.ott.logic.permission.PermissionHelper;
import mobi.melteren.ott.logic.sync.ContactUriParser;
import mobi.melteren.ott.provider.conversations.ConversationLoaders;
import mobi.melteren.ott.provider.conversations.ConversationType;
import mobi.melteren.ott.provider.messages.MessageType;
import mobi.melteren.ott.view.components.conversation.ConversationListCallback;
import mobi.melteren.ott.view.utils.ActivityLauncher;
import mobi.melteren.ott.view.utils.VersionUtils;
import mobi.melteren.ott.view.utils.session.SessionHelper;

public class SingleConversationActivity extends BaseConversationActivity implements ConversationListCallback {

    /**
     * Peer name shown in the unblock dialog. It is saved under "key_name_user" in
     * onSaveInstanceState and restored from that key in onCreate, falling back to an empty string.
     */
    String userName = "";
    Button followButton;
    String pendingText;
    String extraText;
    private boolean isResumed;
    String peerId;
    private String ownId;
    String ownName;
    /**
     * Message position reported by onMessagePositionFound and returned by getSelectedIndex; -1 is
     * the value resetSelectedIndex restores when no position is held.
     */
    private int selectedIndex = -1;
    /**
     * Registered under loader id 24 in onCreate and released under the same id in onDestroy; the
     * message callbacks below use id 25.
     */
    private LoaderManager.LoaderCallbacks<Cursor> contactLoaderCallbacks = new ContactLoaderCallbacks(this);

    private LoaderManager.LoaderCallbacks<Cursor> messageLoaderCallbacks = new MessageLoaderCallbacks(this);

    /**
     * The Handler is created on the calling thread, which is the main thread when onResume calls
     * this, so RefreshRunnable runs there 500 ms later.
     */
    private void scheduleRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new RefreshRunnable(this), 500L);
    }

    private void showDeleteDialog() {

        Bundle b = new Bundle();
        b.putInt("dialog_id", 14);

        showDialogFromBundle(b);
    }

    /**
     * The unblock goes through dispatchBlocking, and only after that call returns is the same
     * request object handed to UnblockResultRunnable on the UI thread.
     */
    final void unblockPeer() {
        UserStatusChange CUser = new UserStatusChange(peerId, UserStatusAction.UNBLOCK);
        ChangeUserStatusRequest changeUserStatusEvent = new ChangeUserStatusRequest(CUser);
        RequestDispatcher.dispatchBlocking(changeUserStatusEvent);

        runOnUiThread(new UnblockResultRunnable(this, changeUserStatusEvent));
    }

    /**
     * Id 81 selects the unblock branch of createDialog, whose positive button leads to unblockPeer
     * through UnblockClickListener.
     */
    final void showUnblockDialog() {

        Bundle b = new Bundle();
        b.putInt("dialog_id", 81);

        showDialogFromBundle(b);
    }

    @Override
    protected void openProfile() {
        ActivityLauncher.startProfileActivity(this, peerId, true, false);
    }

    @Override
    protected boolean isChatEnabled() {
        return true;
    }

    @Override
    public t<Cursor> createMessageLoader(String peerId,
                                        int loaderId) {
        // Delegates to ConversationLoaders, passing the peer id and loader id through unchanged.
        return ConversationLoaders.createLoader(getActivityContext(), peerId, loaderId);
    }

    @Override
    protected void sendTaggedMediaMessage(int duration,
                  int width,
                  int height,
                  String message,
                  String pTag) {
        ArrayList<String> to = new ArrayList<>();
        to.add(peerId);
        RequestDispatcher.dispatch(new SendMediaMessageRequest(to, message, duration, width, height, peerId, ConversationType.SINGLE, pTag));
    }

    @Override
    public void onConversationUpdated(int type,
                  String id) {
        // The type and id arguments are ignored; the message list is refreshed first, then the
        // conversation header info.
        conversationFragment.refresh();
        refreshConversationInfo();
    }

    @Override
    public void onMessagePositionFound(int type,
                  String path,
                  int index,
                  boolean isMore) {

        // The index is kept for getSelectedIndex, and isMore tells the fragment whether more
        // messages can still be paged in.
        this.selectedIndex = index;
        conversationFragment.setHasMore(isMore);
    }

    @Override
    public void onPeerStateChanged(String toPeer,
                  int type,
                  boolean isTyping,
                  boolean isRecording) {

    }

    @Override
    protected void sendQuotedFileMessage(String body,
                  String message,
                  MessageType messageType,
                  String quotedMessagePTag,
                  TransferCallback pendingHandler) {

        // Same request as sendFileMessage, plus the quoted message tag; the recipient list holds
        // only peerId.
        ArrayList<String> to = new ArrayList<>();
        to.add(peerId);

        RequestDispatcher.dispatch(new SendFileMessageRequest(to, message, body, messageType, peerId, ConversationType.SINGLE, quotedMessagePTag, pendingHandler));
    }

    @Override
    protected void sendFileMessage(String body, String message, MessageType messageType, TransferCallback pendingHandler) {
        ArrayList<String> to = new ArrayList<>();
        to.add(peerId);

        RequestDispatcher.dispatch(new SendFileMessageRequest(to, message, body, messageType, peerId, ConversationType.SINGLE, pendingHandler));

    }

    @Override
    public void onMessagesForwarded(String first,
                  String second,
                  String[] items,
                  String last) {

    }

    @Override
    public void sendChatState(ChatState status) {
        // Chat states are sent only to the single peer of this screen.
        RequestDispatcher.dispatch(new SendChatStateRequest(peerId, status, false));
    }

    @Override
    public Dialog createDialog(Bundle args) {
        // Ids not handled here fall through to the base class, so each id must be unique across
        // both classes.
        int requestId = args.getInt("dialog_id");
        Dialog dialog = null;
        switch (requestId) {
            case 81:

                af builder = new af(this, R.style.AppCompatAlertDialogStyle);
                // Title and message both include userName, so it must be restored before the
                // dialog is rebuilt after a configuration change.
                builder.a(getString(R.string.action_unblock) + " " + userName);
                builder.b(String.format(getString(R.string.are_you_sure_to_unblock), userName));
                builder.a(getString(R.string.action_unblock), new UnblockClickListener(this));

                builder.b(getString(R.string.cancel), null);
                dialog = builder.b();
                break;

            case 82:

                // Shown from the call menu item when RECORD_AUDIO has not been granted on versions
                // needing runtime permissions.
                af builderRecordAudio = new af(this, R.style.AppCompatAlertDialogStyle);
                builderRecordAudio.a(getString(R.string.record_audio_permission));
                builderRecordAudio.b(getString(R.string.allow_soroush_access_to_your_microphone));
                builderRecordAudio.a(getString(R.string.ok_cap), new RecordAudioPermissionClickListener(this));

                builderRecordAudio.b(getString(R.string.cancel), null);
                dialog = builderRecordAudio.b();
                break;
            case 14:

                af builderDeleteChat = new af(this, R.style.AppCompatAlertDialogStyle);
                builderDeleteChat.b(getString(R.string.are_you_sure_to_delete_this_conversation));
                // deleteClickListener is a field declared below, but it is initialised when the
                // instance is created, so it already exists when this dialog is built.
                builderDeleteChat.a(getString(R.string.action_delete), deleteClickListener);
                builderDeleteChat.b(getString(R.string.cancel), null);
                dialog = builderDeleteChat.b();
                break;
            default:
                dialog = super.createDialog(args);
        }
        return dialog;
    }

    /**
     * Initialised with the instance, before onCreate runs, so createDialog can use it even though
     * it is declared after that method.
     */
    private DialogInterface.OnClickListener deleteClickListener = new DeleteChatClickListener(this);

    @Override
    protected void sendMediaMessage(int duration,
                     int width,
                     int height,
                     String message) {
        ArrayList<String> to = new ArrayList<>();
        to.add(peerId);

        RequestDispatcher.dispatch(new SendMediaMessageRequest(to, message, duration, width, height, peerId, ConversationType.SINGLE));
    }

    @Override
    protected void sendTextMessage(String data) {
        // The recipient list and the conversation id are both peerId, because a single
        // conversation is keyed by its only peer.
        ArrayList<String> to = new ArrayList<>();
        to.add(peerId);

        RequestDispatcher.dispatch(new SendTextMessageRequest(to, data, peerId, ConversationType.SINGLE));
    }

    @Override
    protected void sendCaptionedMessage(String data, String caption) {
        // Unlike the other send methods, this request takes no recipient list, only the peer id as
        // conversation id.
        RequestDispatcher.dispatch(new SendCaptionedMessageRequest(data, peerId, ConversationType.SINGLE, caption));
    }

    @Override
    protected void sendTaggedTextMessage(String data, String tag) {
        ArrayList<String> to = new ArrayList<>();
        to.add(peerId);

        RequestDispatcher.dispatch(new SendTextMessageRequest(to, data, peerId, ConversationType.SINGLE, tag));
    }

    @Override
    protected void sendContactMessage(String name,
                    String vcard) {
        ArrayList<String> to = new ArrayList<>();
        to.add(peerId);

        RequestDispatcher.dispatch(new SendContactMessageRequest(to, name, vcard, peerId, ConversationType.SINGLE));
    }

    @Override
    public void onFileClicked(String pTag,
                  String path) {
    }

    @Override
    public void sendPeerAction(String action) {
        // actions are only reported while the conversation is in the foreground
        if (isResumed) {
            RequestDispatcher.dispatch(new PeerActionRequest(peerId, action));
        }
    }

    @Override
    public void onMessageClicked(String messagePTag) {

    }

    @Override
    public int getLoadLimit() {

        // When nothing is loaded yet the first load asks for 50 rows. After that it asks for one
        // page of 30 beyond what is loaded, for example loadedCount 40 gives 70.
        return loadedCount > 0 ? loadedCount + 30 : 50;
    }

    @Override
    public int getPageSize() {
        return 30;
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The order matters. peerId must be resolved before initConversation and before the requests
     * dispatched below, which all use it.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        /*
        This block of code get called for external data intend.
         */
        if (getIntent().getData() != null && getIntent().getData().getAuthority().equals(ContactsContract.AUTHORITY)) {

            String lastPath = getIntent().getData().getLastPathSegment();

            Log.e("Data", getIntent().getData().toString() + "-" + getIntent().getData().getAuthority() + "-" + ContactsContract.Contacts.CONTENT_URI);
            // Only the first phone number from the contact is used, turned into a user id with the
            // country code from AppSettings.
            ArrayList<String> msisdn = ContactUriParser.getPhoneNumbers(this, getIntent().getData());
            if (!msisdn.isEmpty()) {
                peerId = UserIdUtils.fromPhoneNumber(AppSettings.getInstance().getCountryCode(), msisdn.get(0));
            }
        }
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // When this extra is present it overrides any peer id derived from the contacts
                // URI above.
                if (getIntent().getExtras().containsKey("KEY_PEER_PARTY")) {
                    peerId = getIntent().getStringExtra("KEY_PEER_PARTY");
                }
            }
        }
        if (savedInstanceState != null) {
            userName = savedInstanceState.getString("key_name_user", "");
        }

        // Called with the resolved peerId and ConversationType.SINGLE, before any views are looked
        // up below.
        super.initConversation(savedInstanceState, peerId, ConversationType.SINGLE);

        ownId = AppSettings.getInstance().getUserId();
        ownName = AppSettings.getInstance().getUserName();

        RequestDispatcher.dispatch(new PeerActionRequest(peerId));

        // Announces the ACTIVE chat state to the peer as soon as the screen is created.
        sendChatState(ChatState.ACTIVE);

        // Ids 24 and 25 must match the destroyLoader calls in onDestroy.
        getLoaderManager().initLoader(24, null, contactLoaderCallbacks);
        getLoaderManager().initLoader(25, null, messageLoaderCallbacks);

        initConversationViews();

        followButton = (Button) findViewById(R.id.follow_button);
        // The follow button starts hidden; only its click handler is set here.
        followButton.setVisibility(View.GONE);
        followButton.setOnClickListener(new FollowButtonClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_conversation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(24);
        getLoaderManager().destroyLoader(25);
    }

    /**
     * Event handlers post to the UI thread so the runnables can touch views whatever thread
     * delivered the event.
     */
    public void onEvent(UserStatusEvent fe) {
        runOnUiThread(new UserStatusRunnable(this));
    }

    @SuppressWarnings("unused")
    public void onEvent(PeerStatusEvent ne) {
        runOnUiThread(new PeerStatusRunnable(this));
    }

    @SuppressWarnings("unused")
    public void onEvent(ExitEvent event) {
        // Clears the session before finishing, then plays the slide-out animation for the exit.
        SessionHelper.getInstance(getActivityContext()).clear();
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Delete returns true at once; the call branch always falls through to the base class
        // result.
        if (i == R.id.action_delete_chat) {
            showDeleteDialog();

            return true;

        } else if (i == R.id.action_call) {

            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

                // On versions needing runtime permissions without microphone access, dialog 82 is
                // shown instead of starting the call.
                if (VersionUtils.needsRuntimePermissions() && !PermissionHelper.hasPermission(getActivityContext(), Manifest.permission.RECORD_AUDIO)) {

                    // ask for microphone access before starting a call
                    Bundle b = new Bundle();
                    b.putInt("dialog_id", 82);

                    showDialogFromBundle(b);

                } else {
                    // Compares with the user's own id from AppSettings, so calling yourself shows
                    // a message instead of opening the call screen.
                    if (!peerId.equals(ownId)) {
                        ActivityLauncher.startCallActivity(this, peerId);
                    } else {
                        Snackbar.a(rootView, getString(R.string.you_can_not_call_yourself), -1).a();
                    }
                }

            } else {

                Snackbar.a(rootView, getString(R.string.connection_error_message), -1).a();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        isResumed = false;

        // Clears the application-wide current peer so that code reading it no longer sees this
        // conversation as open.
        MyApplication.getInstance().currentPeerId = null;

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        isResumed = true;

        // Marks this peer as the open conversation for the application, then schedules a refresh
        // 500 ms later.
        MyApplication.getInstance().currentPeerId = peerId;

        scheduleRefresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so the unblock dialog can show the name again when onCreate restores it.
        outState.putString("key_name_user", userName);

    }

    @Override
    public void resetSelectedIndex() {
        selectedIndex = -1;
    }

    @Override
    public int getPrefetchDistance() {
        return 10;

    }
}
