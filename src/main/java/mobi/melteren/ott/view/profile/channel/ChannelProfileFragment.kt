/*
 * Shows a channel's profile screen. Once the view exists, it asks a GroupInfoViewModel for the
 * channel's DialogItem and for its image and video items, observes both LiveData streams on the UI
 * thread, and queues a ChannelInfoJob. Each new DialogItem that differs from the stored one
 * becomes profileBean and is drawn by bindProfile, which also refreshes the options menu: admins
 * and owners see edit, and other roles see leave-and-delete. Leaving goes through a confirmation
 * dialog that queues a LeaveChannelJob and shows a WaitDialog tied to that job. The onEvent
 * overloads for LabelHolder and ParseFailure dismiss that dialog, then either finish the activity
 * with a result code or show the error message.
 */
package mobi.melteren.ott.view.profile.channel

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.ott.R
import mobi.melteren.ott.ViewIds.Ids
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.jobs.channel.events.ChannelLeftEvent as LabelHolder
import mobi.melteren.ott.logic.jobs.channel.events.ChannelLeaveErrorEvent as ParseFailure
import mobi.melteren.ott.logic.jobs.channel2.ChannelInfoJob
import mobi.melteren.ott.logic.jobs.channel.requests.LeaveChannelJob
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.dialogs.DialogItem
import mobi.melteren.ott.provider.enums.ChannelType
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.EventType
import mobi.melteren.ott.provider.enums.GroupRole
import mobi.melteren.ott.ui.setVisibility
import mobi.melteren.ott.view.conversation.groupinfo.GroupInfoViewModel
import mobi.melteren.ott.view.tools.ActivityNavigator
import mobi.melteren.ott.view.tools.Dialogs
import mobi.melteren.ott.view.tools.DialogUtils
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.ShareUtils
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog

/**
 * The DialogItem type argument is the profile type; ProfileChangeObserver stores each emitted
 * DialogItem in profileBean.
 */
class ChannelProfileFragment : BaseProfileFragment<DialogItem>() {

    /**
     * Created only when still null, so a recreated view in the same fragment instance reuses the
     * same view model.
     */
    private var groupInfoViewModel: GroupInfoViewModel? = null
    /**
     * Stays null until onCreateOptionsMenu runs, and updateMenuVisibility does nothing while it is
     * null.
     */
    private var editMenuItem: MenuItem? = null
    /**
     * Set together with editMenuItem, so reading it inside updateMenuVisibility's editMenuItem
     * check never finds it uninitialized.
     */
    private lateinit var actionLeaveAndDelete: MenuItem

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_channel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (groupInfoViewModel == null) {
            groupInfoViewModel = ViewModelProvider(this).get(GroupInfoViewModel::class.java)
        }

        // Observation is not registered here but posted through ProfileBindRunnable; if the
        // fragment has no activity, nothing observes this LiveData.
        liveData = groupInfoViewModel!!.getDialogLiveData(conversationId)
        activity?.runOnUiThread(ProfileBindRunnable(this))

        // Shared media is limited to IMAGE and VIDEO events for this conversation.
        sharedMediaLiveData = groupInfoViewModel!!.getSharedMedia(conversationId, arrayOf(EventType.IMAGE, EventType.VIDEO))
        activity?.runOnUiThread(MediaObserverRunnable(this))

        // Queued on every view creation; nothing in this class reads its result directly.
        JobDispatcher.addJobInBackground(ChannelInfoJob(conversationId))
    }

    /**
     * Adapts the shared profile layout to a channel: it hides the block, separator and phone
     * number views, reuses the delete-history text view as the manage-followers entry, and turns
     * the first fab into a share button.
     */
    override fun initViews() {
        super.initViews()
        requireView().findViewById<TextView>(Ids.blockUserButton)!!.visibility = View.GONE
        requireView().findViewById<View>(Ids.separator_line4)!!.visibility = View.GONE
        setVisibility(View.GONE, requireView().findViewById<TextView>(Ids.phoneNumberTextView)!!,
                requireView().findViewById<TextView>(Ids.phoneNumberHint)!!)
        requireView().findViewById<TextView>(Ids.text_view_delete_chat_history)!!.text = ResourceUtils.getString(R.string.title_manage_followers_activity)
        requireView().findViewById<TextView>(Ids.mottoHint)!!.text = ResourceUtils.getString(R.string.group_description_hint)
        firstFab.setImageResource(R.drawable.ic_share_white_24)
    }

    /**
     * Items are captured before updateMenuVisibility runs; if profileBean is not loaded yet, they
     * keep the visibility set in the menu resource until bindProfile runs again.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_profile_channel_fragment, menu)
        editMenuItem = menu.findItem(R.id.action_edit)
        actionLeaveAndDelete = menu.findItem(R.id.action_leave_and_delete)
        updateMenuVisibility()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit -> {
                ActivityNavigator.openChannelEdit(fragmentActivity, conversationId)
                return true
            }
            // Both items lead to the same confirmation, which getDialogToShow builds for dialog id
            // 10.
            R.id.action_delete, R.id.action_leave_and_delete -> {
                val args = Bundle()
                args.putInt("dialog_id", 10)
                showDialog(args)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun applyTheme() {
        super.applyTheme()
        val separatorLine5 = fragmentActivity!!.findViewById<View>(R.id.separator_line5)

        ViewUtils.applyColor(separatorLine5, UIThemeManager.getmInstance().spacer_view_color)
        ViewUtils.setTextColor(UIThemeManager.getmInstance().text_secondary_color,
                requireView().findViewById<TextView>(Ids.soroushIdHint), requireView().findViewById<TextView>(Ids.interactiveHint))


        ViewUtils.setTextColor(requireView().findViewById<TextView>(Ids.showAllGroupMember), UIThemeManager.getmInstance().accent_color)
        ViewUtils.applyTextTheme(requireView().findViewById<TextView>(Ids.soroushIdTextView))
    }

    /**
     * Shares the profile's description after a fixed prefix; nothing is shared while the activity
     * or profile is missing, or when the description is null.
     */
    override fun onFirstFabClick() {
        if (fragmentActivity != null && profileBean != null) {
            val descText = profileBean!!.description
            if (descText != null) {
                ShareUtils.shareText(fragmentActivity, "channels.example/" + descText)
            }
        }
    }

    override fun onShareMediaAllClick() {
        // Needs profileBean to be loaded, because the channel title is passed along with the
        // conversation id.
        ActivityNavigator.openSharedMedia(fragmentActivity, conversationId, profileBean!!.title, ChatType.CHANNEL)
    }

    override fun showClearHistoryDialog() {
        // The ownership flag is true only for OWNER, so admins open channel management with false.
        ActivityNavigator.openChannelManage(activity, conversationId, profileBean!!.roleType == GroupRole.OWNER)
    }

    /**
     * Example: ADMIN or OWNER shows edit and hides leave-and-delete; any other role hides edit and
     * shows leave-and-delete.
     */
    private fun updateMenuVisibility() {
        editMenuItem?.let {
            if (profileBean != null) {
                val isAdmin = profileBean!!.roleType == GroupRole.ADMIN
                val isOwner = profileBean!!.roleType == GroupRole.OWNER
                editMenuItem!!.isVisible = isAdmin || isOwner
                actionLeaveAndDelete.isVisible = !isAdmin && !isOwner
            }
        }
    }

    override fun onMessageFabClick() {
        // statusText comes from the channel's subText, which bindProfile assigns.
        ActivityNavigator.openChannelById(fragmentActivity, conversationId, true, null, statusText)
    }

    /**
     * Dialog id 10 builds the leave confirmation, and every other id falls through to the
     * superclass.
     */
    public override fun getDialogToShow(bundle: Bundle): Dialog? {
        return when (bundle.getInt("dialog_id")) {
            10 -> {
                val onClickListener = DialogInterface.OnClickListener { _, _ ->
                    val job = LeaveChannelJob(conversationId)
                    // The job is queued before the WaitDialog is bound to it, so the dialog
                    // follows a job that already exists.
                    JobDispatcher.addJob(job)
                    fragmentActivity!!.runOnUiThread { WaitDialog.getInstance().showWithJob(fragmentActivity, job) }
                }
                return Dialogs.showMessageDialog(activity, ResourceUtils.getString(R.string.are_you_sure_to_leave_and_delete_this_channel),
                    ResourceUtils.getString(R.string.action_leave_and_delete_channel), onClickListener, ResourceUtils.getString(R.string.cancel), null)
            }
            else -> super.getDialogToShow(bundle)
        }
    }

    /**
     * Runs once leaving succeeds: it hides the wait dialog, then after 100 ms sets result 1479,
     * finishes the activity and applies the slide-out transition.
     */
    fun onEvent(event: LabelHolder) {
        fragmentActivity!!.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            // Built inside the runOnUiThread block, so the no-argument Handler uses the main
            // thread's looper.
            val handler = Handler()
            handler.postDelayed({
                fragmentActivity!!.setResult(1479)
                fragmentActivity!!.finish()
                fragmentActivity!!.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right)
            }, 100)
        }
    }

    /**
     * Runs when leaving fails: it hides the wait dialog and, 100 ms later, shows the event's
     * message as an error.
     */
    fun onEvent(errorEvent: ParseFailure) {
        fragmentActivity!!.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            val handler = Handler()
            handler.postDelayed({ DialogUtils.showError(activity, errorEvent.message) }, 100)
        }
    }

    /**
     * The link handed to showProfileIdMenu is the raw description, without the "@" prefix that the
     * label shows.
     */
    private class ProfileLinkClickListener internal constructor(private val fragment: ChannelProfileFragment, private val channelLink: String) : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.showProfileIdMenu(channelLink)
        }
    }

    /**
     * subtitleText is the same string that bindProfile loaded into the avatar, passed together
     * with the profile's avatarUrl and title.
     */
    private class ProfileShareClickListener internal constructor(private val fragment: ChannelProfileFragment, private val subtitleText: String) : View.OnClickListener {
        override fun onClick(v: View) {
            ActivityNavigator.openGroupAvatar(fragment.fragmentActivity, fragment.conversationId, subtitleText, fragment.profileBean!!.avatarUrl, fragment.profileBean!!.title, false)
        }
    }

    /**
     * Observing with the fragment as LifecycleOwner delivers updates only while the fragment is
     * active and removes the observer when it is destroyed.
     */
    private class MediaObserverRunnable(val fragment: ChannelProfileFragment) : Runnable {
        override fun run() {
            fragment.sharedMediaLiveData!!.observe(fragment, MediaObserverRunnable.MediaListObserver(this))
        }

        private class MediaListObserver(val runnable: MediaObserverRunnable) : Observer<List<ConversationItem>?> {
            override fun onChanged(mediaItems: List<ConversationItem>?) {
                // Each emitted list is handed whole to the adapter as its new contents.
                runnable.fragment.shareMediaAdapter.updateMediaList(mediaItems!!)
            }
        }
    }

    private class ProfileBindRunnable internal constructor(private val fragment: ChannelProfileFragment) : Runnable {

        override fun run() {
            // Uses the fragment as lifecycle owner, like the media observer, so profile updates
            // stop with the fragment.
            fragment.liveData!!.observe(fragment, ProfileChangeObserver(this))
        }

        private class ProfileChangeObserver internal constructor(private val bindRunnable: ProfileBindRunnable) : Observer<DialogItem?> {
            override fun onChanged(dialog: DialogItem?) {
                if (dialog != null) {
                    val fragment = bindRunnable.fragment
                    // Skips rebinding when an equal DialogItem is emitted again, or when the
                    // fragment is detached from its activity.
                    if (dialog != fragment.profileBean && fragment.fragmentActivity != null) {
                        fragment.profileBean = dialog
                        fragment.fragmentActivity!!.runOnUiThread { bindProfile(fragment) }
                    }
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun bindProfile(fragment: ChannelProfileFragment) {
            fragment.updateMenuVisibility()
            val channel = fragment.profileBean!!
            fragment.statusText = channel.subText
            var strMember = ResourceUtils.getString(R.string.member)
            val strMembers = ResourceUtils.getString(R.string.members)
            val participantsCount = channel.membersCount
            // Example: membersCount 5 uses the plural string, while 1 and 0 both keep the singular
            // string.
            if (participantsCount > 1) {
                strMember = strMembers
            }

            var membersTxt: String
            // For the "fa" language setting the count goes through ViewUtils.formatNumber;
            // otherwise plain toString is used.
            if (AppPrefSetting.getInstance().language == "fa")
                membersTxt = ViewUtils.formatNumber(participantsCount) + " " + strMember
            else
                membersTxt = participantsCount.toString() + " " + strMember

            val channelType = channel.channelType
            // Only OFFICIAL and OFFICIAL_PAYMENT channels are passed to the header as public.
            val isPublic = channelType == ChannelType.OFFICIAL || channelType == ChannelType.OFFICIAL_PAYMENT
            fragment.updateHeader(channel.title, membersTxt, isPublic)
            fragment.updateBio(channel.name)

            // The description serves as the channel link; for example "news" is shown as "@news",
            // and a null or empty value hides both the link and its hint.
            val channelLink = channel.description
            val link = fragment.requireView().findViewById<TextView>(Ids.soroushIdTextView)!!
            val linkHint = fragment.requireView().findViewById<TextView>(Ids.soroushIdHint)!!
            if (!channelLink.isNullOrEmpty()) {
                linkHint.text = ResourceUtils.getString(R.string.channel_link_hint)

                link.text = String.format("@%s", channelLink)
                setVisibility(View.VISIBLE, linkHint, link)
                link.setOnClickListener(ProfileLinkClickListener(fragment, channelLink))
            } else {
                setVisibility(View.GONE, linkHint, link)
            }

            // The pinned flag controls both separator_line3 and the interactive hint.
            val visibility = if (channel.isPinned) View.VISIBLE else View.GONE
            fragment.requireView().findViewById<View>(Ids.separator_line3)!!.visibility = visibility
            val interactiveView = fragment.requireView().findViewById<TextView>(Ids.interactiveHint)!!
            interactiveView.visibility = visibility
            interactiveView.text = ResourceUtils.getString(R.string.interactive_hint)

            val mSwShowNotification = fragment.requireView().findViewById<SwitchCompat>(Ids.notificationSwitch)!!
            // The switch is checked exactly when the channel is not muted.
            mSwShowNotification.isChecked = !channel.isMuted

            // Avatar
            val url = channel.subtitleText
            // A non-null subtitleText is used as the avatar image and makes the avatar clickable;
            // otherwise the background is a colour derived from conversationId.
            if (url != null) {
                fragment.avatarImageView.setOnClickListener(ProfileShareClickListener(fragment, url))
                Glide.with(fragment.fragmentActivity!!)
                        .load(url)
                        .apply(RequestOptions().centerCrop())
                        .dontAnimate()
                        .into(fragment.avatarImageView)
            } else {
                val backgroundColor = ViewUtils.getAvatarColor(fragment.context, fragment.conversationId)
                fragment.avatarImageView.setBackgroundColor(backgroundColor)
            }

            // The manage-followers entry is shown only to admins and owners, matching the edit
            // menu rule.
            val isAdmin = if (channel.roleType == GroupRole.ADMIN) 1 else 0
            val isOwner = if (channel.roleType == GroupRole.OWNER) 1 else 0
            val visibility1 = if (isOwner == 1 || isAdmin == 1) View.VISIBLE else View.GONE
            val managerText = fragment.requireView().findViewById<TextView>(Ids.text_view_delete_chat_history)!!
            managerText.visibility = visibility1
        }
    }
}
