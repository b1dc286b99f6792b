/*
 * Shows a user's profile pictures as a swipeable pager with a thumbnail strip that follows it. For
 * the signed-in user's own profile, the menu also offers delete and set-default. onCreate
 * constructs both adapters with this activity, registers with EventBus and queues a
 * ProfileImageListJob; the resulting AvatarListEvent fills both adapters on the UI thread. The
 * shared position field marks the current page: the pager listener writes it, and the title,
 * thumbnail highlight, delete and set-default all read it. Delete removes the avatar locally first
 * and then queues a remove job, and removal, reset and error results come back through the onEvent
 * handlers.
 */
package mobi.melteren.ott.view.components.mediaviewer.profile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.profile_image_list.base.Avatars;
import mobi.melteren.ott.logic.jobs.profile.AvatarListEvent;
import mobi.melteren.ott.logic.jobs.profile.ProfileAvatarRemoveErrorEvent;
import mobi.melteren.ott.logic.jobs.profile.ProfileAvatarRemoveJob;
import mobi.melteren.ott.logic.jobs.profile.ProfileAvatarRemovedEvent;
import mobi.melteren.ott.logic.jobs.profile.ProfileAvatarResetErrorEvent;
import mobi.melteren.ott.logic.jobs.profile.ProfileAvatarResetEvent;
import mobi.melteren.ott.logic.jobs.profile.ProfileAvatarResetJob;
import mobi.melteren.ott.logic.jobs.profile.ProfileImageListJob;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;
import mobi.melteren.ott.view.tools.DialogUtils;
import mobi.melteren.ott.view.tools.Dialogs;
import mobi.melteren.ott.view.tools.ResourceUtils;

public class ProfileImageViewerActivity extends BaseImageViewerActivity implements AvatarPagerCallback {

    /**
     * Zero-based index of the current page. It is written only by onPageSelected and read through
     * currentAvatarId and updateSelection.
     */
    int position;

    private CustomViewPager viewPager;
    private AvatarPagerAdapter pagerAdapter;

    private RecyclerView thumbnailList;
    private AvatarThumbnailAdapter thumbnailAdapter;

    private MenuItem deleteItem;
    private MenuItem setDefaultItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        thumbnailList = findViewById(R.id.imagesHorizontalList);
        thumbnailAdapter = new AvatarThumbnailAdapter(this, this);
        final LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        thumbnailList.setLayoutManager(layoutManager);
        thumbnailList.setAdapter(thumbnailAdapter);
        thumbnailAdapter.notifyDataSetChanged();

        viewPager = findViewById(R.id.pager);
        pagerAdapter = new AvatarPagerAdapter(this, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Qualified with the outer class because the parameter shadows the field.
                ProfileImageViewerActivity.this.position = position;
                updateSelection();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Registration comes before the job is queued, so the AvatarListEvent it produces cannot
        // arrive unobserved.
        EventBus.getDefault().register(this);
        final ProfileImageListJob job = new ProfileImageListJob(peerParty);
        MyApplication.getJobManager().addJobInBackground(job);
    }

    @Override
    protected void onDestroy() {
        // Unregistered here so no further events reach an activity that has been destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    final void updateSelection() {
        // Rewrites the title from the page count and position, scrolls the strip to the current
        // thumbnail, and rebinds thumbnails so the highlight moves with the page.
        ImageViewerUtils.updateTitle(toolbar, pagerAdapter.getCount(), position);
        thumbnailList.smoothScrollToPosition(position);
        thumbnailAdapter.notifyDataSetChanged();
    }

    @Override
    public final void toggleChrome() {
        // Guards against a call before the views exist.
        if (toolbar == null || thumbnailList == null) {
            return;
        }
        final Animation fadeInAnimation;
        if (toolbar.isShown()) {
            // Hides the toolbar and thumbnail strip together. Showing them again plays the same
            // fade-in on both.
            MessageViewHelper.setViewsVisibility(View.GONE, toolbar, thumbnailList);
        } else {
            fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in_activity_theme_dialog);
            toolbar.setAnimation(fadeInAnimation);
            thumbnailList.setAnimation(fadeInAnimation);
            MessageViewHelper.setViewsVisibility(View.VISIBLE, toolbar, thumbnailList);
        }
    }

    @Override
    public final void setCurrentPage(int position) {
        // setCurrentItem goes through the pager, so a real page change reaches onPageSelected,
        // which updates position and the selection.
        viewPager.setCurrentItem(position);
    }

    @Override
    public final String getCurrentAvatarId() {
        return currentAvatarId();
    }

    private String currentAvatarId() {
        // Returns an empty string when no avatar exists at position, for example before the list
        // has loaded.
        final Avatars avatar = pagerAdapter.getAvatar(position);
        if (avatar == null) {
            return "";
        }
        return avatar.getId();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profile, menu);

        // The menu items are kept only for the user's own profile. Otherwise both fields stay null
        // and updateMenuItems returns early.
        if (isOwnProfile()) {
            deleteItem = menu.findItem(R.id.action_delete);
            setDefaultItem = menu.findItem(R.id.action_set_default);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private boolean isOwnProfile() {
        return peerParty.equals(AppPrefSetting.getInstance().getUserId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_delete) {
            final DialogInterface.OnClickListener listener = (dialog, which) -> {
                onDeleteConfirmed(dialog, which);
            };


            Dialogs.showMessageDialog(this, ResourceUtils.getString(R.string.title_delete_dialog), ResourceUtils.getString(R.string.action_remove_profile_photo), listener, ResourceUtils.getString(R.string.cancel_cap), null);
        } else if (id == R.id.action_set_default) {
            final DialogInterface.OnClickListener listener = (dialog, which) -> {
                onSetDefaultConfirmed(dialog, which);
            };


            Dialogs.showMessageDialog(this, ResourceUtils.getString(R.string.title_set_default_dialog), ResourceUtils.getString(R.string.ok_cap_for_set_default_profile), listener, ResourceUtils.getString(R.string.cancel_cap), null);
        }

        // Delete and set-default only open a confirmation dialog; the real work happens in the
        // confirm listeners. Both fall through to the superclass result.
        return super.onOptionsItemSelected(item);

    }

    private void refreshIfNotEmpty() {
        if (pagerAdapter.getCount() > 0) {
            updateSelection();
        }
    }

    private void updateMenuItems() {
        // A null setDefaultItem covers both the menu not yet being created and a profile that
        // belongs to someone else.
        if (setDefaultItem == null || pagerAdapter == null || !isOwnProfile()) {
            return;
        }

        // Set-default needs at least two avatars. With one avatar only delete shows, and with none
        // both are hidden.
        setDefaultItem.setVisible(pagerAdapter.getCount() > 1);

        deleteItem.setVisible(pagerAdapter.getCount() > 0);
    }

    public void onEvent(final AvatarListEvent event) {
        // EventBus onEvent methods run on the posting thread, so adapter and view updates are
        // moved to the UI thread.
        runOnUiThread(() -> onAvatarsLoaded(event));
    }

    public void onEvent(final ProfileAvatarRemovedEvent event) {
        ImageViewerUtils.showMessage(this, R.string.changes_have_applied);
        // The count reflects the local removal already done in onDeleteConfirmed. Reaching zero
        // means the last avatar is gone, so the viewer closes.
        if (pagerAdapter.getCount() == 0) {
            runOnUiThread(() -> clearTitleAndExit());
        }
    }

    private void clearTitleAndExit() {
        // Clears the title before leaving so the stale count does not show during the exit
        // animation.
        toolbar.setTitle("");
        onBackPressed();
    }

    public void onEvent(final ProfileAvatarRemoveErrorEvent event) {
        ImageViewerUtils.showErrorMessage(this, DialogUtils.getErrorMessage(event.getErrorCode()));
    }

    public void onEvent(final ProfileAvatarResetEvent event) {
        ImageViewerUtils.showMessage(this, R.string.changes_have_applied);
        // A successful reset closes the viewer.
        runOnUiThread(this::onBackPressed);
    }

    public void onEvent(final ProfileAvatarResetErrorEvent event) {
        ImageViewerUtils.showErrorMessage(this, DialogUtils.getErrorMessage(event.getErrorCode()));
    }

    private void onAvatarsLoaded(AvatarListEvent event) {
        final List<Avatars> avatars = event.getAvatars();

        // The pager adapter takes the list as given, and the thumbnail adapter receives the same
        // list reference.
        pagerAdapter.avatars = avatars;
        pagerAdapter.notifyDataSetChanged();
        thumbnailAdapter.setAvatars(avatars);
        // With avatars, the pager and strip replace the single image view and progress wheel set
        // up by the base class; an empty list closes the screen.
        if (avatars.size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
            thumbnailList.setVisibility(View.VISIBLE);

            imageView.setVisibility(View.GONE);
            progressWheel.setVisibility(View.GONE);

            updateMenuItems();
            // Called directly because the page-change listener fires only on changes, not for the
            // initial page.
            ImageViewerUtils.updateTitle(toolbar, pagerAdapter.getCount(), position);
        } else {
            onBackPressed();
        }

    }

    private void onSetDefaultConfirmed(DialogInterface dialog, int which) {
        final String avatarId = currentAvatarId();
        if (avatarId != null) {
            final ProfileAvatarResetJob job = new ProfileAvatarResetJob(avatarId);
            MyApplication.getJobManager().addJobInBackground(job);

        }
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        final String avatarId = currentAvatarId();
        if (avatarId != null) {
            // Removes the avatar locally before the server job runs, so the pager and strip update
            // at once. The pager list is touched only when it is non-empty.
            thumbnailAdapter.removeAvatar(position);
            if (pagerAdapter.avatars != null && !pagerAdapter.avatars.isEmpty()) {
                pagerAdapter.avatars.remove(position);
                pagerAdapter.notifyDataSetChanged();
            }
            // Refreshes the title and thumbnails 100 ms later, and only if any avatars remain.
            new Handler().postDelayed(this::refreshIfNotEmpty, 100);

            final ProfileAvatarRemoveJob job = new ProfileAvatarRemoveJob(avatarId);
            MyApplication.getJobManager().addJobInBackground(job);

            updateMenuItems();
            // After the last avatar is deleted, the pager and strip are hidden.
            // ProfileAvatarRemovedEvent then closes the screen.
            if (pagerAdapter.getCount() == 0) {
                viewPager.setVisibility(View.GONE);
                thumbnailList.setVisibility(View.GONE);

            }
        }
    }

}
