/*
 * Shows a group conversation's profile screen and lets the user manage the group. It observes
 * three view-model streams (the group's dialog record, its member list and its shared image/video
 * media) and redraws the header, menu, avatar and member list whenever they change. Member actions
 * (change role, remove) and leaving the group pass through numbered dialogs, with state carried in
 * a Bundle from showDialog to getDialogToShow, and end as jobs queued on JobDispatcher. The
 * onEvent handlers react to job outcomes: opening group sync, reloading info, closing the activity
 * after leaving, or showing a network error.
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
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cocosw.bottomsheet.BottomSheet

import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.ott.R
import mobi.melteren.ott.ViewIds
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.jobs.BaseJob
import mobi.melteren.ott.logic.jobs.sync.worker.model.SyncBatch
import mobi.melteren.ott.logic.jobs.conversation.event.ConversationCloseEvent as SyncFinishedEvent
import mobi.melteren.ott.logic.jobs.channel.NetworkFailure as SyncNetworkException
import mobi.melteren.ott.logic.jobs.groupsync.FetchGroupInfoJob
import mobi.melteren.ott.logic.jobs.groupsync.LeaveGroupJob
import mobi.melteren.ott.logic.jobs.groupsync.LoadGroupMembersJob
import mobi.melteren.ott.logic.jobs.groupsync.members.events.GroupInfoRequestEvent
import mobi.melteren.ott.logic.jobs.groupsync.members.jobs.ChangeMemberAccessJob
import mobi.melteren.ott.logic.jobs.groupsync.members.jobs.GroupInfoRequestJob
import mobi.melteren.ott.logic.jobs.groupsync.members.jobs.RemoveMemberJob
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.provider.dialogs.DialogItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.EventType
import mobi.melteren.ott.provider.enums.GroupRole as RoleType
import mobi.melteren.ott.provider.members.MessageItem
import mobi.melteren.ott.view.conversation.groupinfo.OnMemberSelectedListener
import mobi.melteren.ott.view.conversation.groupinfo.GroupInfoViewModel
import mobi.melteren.ott.view.profile.members.GroupMemberAdapter
import mobi.melteren.ott.view.tools.ActivityNavigator
import mobi.melteren.ott.view.tools.BottomSheetMenus
import mobi.melteren.ott.view.tools.DialogUtils
import mobi.melteren.ott.view.tools.Dialogs
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog

/**
 * profileBean holds the group's DialogItem, and implementing OnMemberSelectedListener lets
 * GroupMemberAdapter report member taps back here.
 */
class GroupInfoFragment : BaseProfileFragment<DialogItem>(), OnMemberSelectedListener {

    /**
     * Created lazily in onViewCreated and kept while this fragment instance lives, so a recreated
     * view reuses the same view model.
     */
    private var viewModel : GroupInfoViewModel? = null
    private var membersRecycler: RecyclerView? = null
    private var membersLiveData: LiveData<List<MessageItem>>? = null
    /**
     * Both menu items are null until onCreateOptionsMenu runs; they are cached so updateMenuItems
     * can change their visibility whenever profileBean arrives later.
     */
    private var editMenuItem:MenuItem?=null
    private var inviteLinkMenuItem:MenuItem?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_group, container, false)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firstFab.setImageResource(R.drawable.ic_add_member)

        // The view model must exist before the three subscriptions below, since each one reads a
        // LiveData from it.
        if(viewModel == null)
            viewModel = ViewModelProvider(this).get(GroupInfoViewModel::class.java)

        liveData = viewModel!!.getDialogLiveData(conversationId)
        activity?.runOnUiThread { liveData!!.observe(this, Observer { dialogItem ->
            if (dialogItem!= null && dialogItem != profileBean) {
                profileBean = dialogItem
                if (fragmentActivity != null)
                    fragmentActivity!!.runOnUiThread{refreshProfileUi(this)}
            }})
        }

        membersLiveData = viewModel!!.getGroupMembers(conversationId,10)
        // Each emission is non-null asserted and rebuilds the member adapter through
        // setMemberList.
        activity?.runOnUiThread { membersLiveData!!.observe(this, Observer { messageItems ->
            setMemberList(this,messageItems!!) }) }

        sharedMediaLiveData = viewModel!!.getSharedMedia(conversationId, arrayOf(EventType.IMAGE, EventType.VIDEO))
        activity?.runOnUiThread { sharedMediaLiveData!!.observe(this, Observer { conversationItems -> shareMediaAdapter.updateMediaList(conversationItems!!) }) }

        // Group info is requested through addJob, while FetchGroupInfoJob goes through
        // addJobInBackground.
        loadGroupInfo()
        JobDispatcher.addJobInBackground(FetchGroupInfoJob(conversationId))

        requireView().findViewById<TextView>(ViewIds.Ids.showAllGroupMember)!!.setOnClickListener { openAllMembers(this) }
    }

    /**
     * Add-participants is always hidden. updateMenuItems runs here as well as in refreshProfileUi
     * because either the menu or profileBean may be ready first.
     */
    public override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_group_info, menu)
        val addParticipants = menu.findItem(R.id.action_add_participants)
        addParticipants.isVisible = false
        editMenuItem = menu.findItem(R.id.action_edit)
        inviteLinkMenuItem = menu.findItem(R.id.action_create_invite_group_link)
        updateMenuItems()
        super.onCreateOptionsMenu(menu, inflater)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Only action_edit returns true directly; the leave and invite-link branches fall through
        // to the super call.
        when(item.itemId) {

            R.id.action_edit -> {
                ActivityNavigator.openGroupEdit(fragmentActivity, conversationId)
                return true
            }
            R.id.action_leave_and_delete -> {
                // Dialog id 52 makes getDialogToShow build the leave-and-delete confirmation.
                val bundle = Bundle()
                bundle.putInt("dialog_id", 52)
                showDialog(bundle)
            }
            R.id.action_create_invite_group_link -> {
                // This assumes profileBean has loaded. The fourth argument is subtitleText when
                // non-empty, otherwise avatarUrl; for example, subtitleText "" sends avatarUrl.
                val title = profileBean!!.title
                var subTitle = profileBean!!.subtitleText
                if (subTitle != null && !subTitle.isEmpty()) {
                    ActivityNavigator.openGroupDetails(fragmentActivity,conversationId, title, subTitle,"")
                } else {
                    subTitle = profileBean!!.avatarUrl
                    ActivityNavigator.openGroupDetails(fragmentActivity,conversationId, title, subTitle,"")
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }


    private fun loadGroupInfo() {
        JobDispatcher.addJob(GroupInfoRequestJob(conversationId))
    }

    override fun applyTheme() {
        super.applyTheme()
        // The separator is looked up in the activity, while the show-all label is looked up in
        // this fragment's view.
        val separator = fragmentActivity!!.findViewById<View>(R.id.separator_line5)
        ViewUtils.applyColor(separator, UIThemeManager.getmInstance().spacer_view_color)

        val showAll = requireView().findViewById<TextView>(ViewIds.Ids.showAllGroupMember)
        ViewUtils.applyColor(showAll, UIThemeManager.getmInstance().accent_color)
    }

    override fun initViews() {
        super.initViews()

        // view is non-null asserted, so this must only run once the fragment's view exists.
        membersRecycler = view!!.findViewById(R.id.recycler_view_group_member)
    }

    override fun onFirstFabClick() {
        // The first FAB carries the add-member icon set in onViewCreated; tapping it queues
        // LoadGroupMembersJob.
        JobDispatcher.addJob(LoadGroupMembersJob(conversationId))
    }

    override fun onMessageFabClick() {
    }

    override fun onShareMediaAllClick() {
        ActivityNavigator.openSharedMedia(fragmentActivity, conversationId, profileBean!!.title, ChatType.GROUP)
    }

    override fun getDialogToShow(bundle: Bundle): Dialog? {
        // Dispatches on dialog_id: 52 is the leave confirmation, 53 the role picker and 54 the
        // member bottom sheet. Any other id goes to the base class.
        val dialogId = bundle.getInt("dialog_id")

        if (dialogId == 52) {
            // The positive button runs leaveGroupListener, and cancel has no listener, so it just
            // closes the dialog.
            return Dialogs.showMessageDialog(fragmentActivity,
                    ResourceUtils.getString(R.string.are_you_sure_to_leave_and_delete_this_conversation),
                    ResourceUtils.getString(R.string.action_leave_and_delete), leaveGroupListener, ResourceUtils.getString(R.string.cancel), null)

        } else if (dialogId == 53) {

            // Role and user id come from the Bundle filled by showChangeRoleDialog; the cast
            // throws if the role key is absent.
            val userAccessLevel = bundle.get("KEY_DIALOG_GROUP_INFO_ENUM_TYPE") as RoleType
            val userID = bundle.getString("KEY_DIALOG_GROUP_INFO_USER_ID", "")

            val builder = AlertDialog.Builder(fragmentActivity!!, R.style.AppCompatAlertDialogStyle)

            builder.setTitle(ResourceUtils.getString(R.string.select_user_access_level))

            val inflater = fragmentActivity!!.layoutInflater
            val view = inflater.inflate(R.layout.dialog_user_access_level_selection, null)
            val userAccessLevelSelectionRadioGroup = view.findViewById<RadioGroup>(R.id.radioGroup)!!
            val adminRadioButton = view.findViewById<RadioButton>(R.id.radioButton1)!!
            val memberRadioButton = view.findViewById<RadioButton>(R.id.radioButton2)!!
            ViewUtils.tintCompoundButtons(UIThemeManager.getmInstance().accent_color, adminRadioButton, memberRadioButton)
            adminRadioButton.text = ResourceUtils.getString(R.string.group_admin)
            memberRadioButton.text = ResourceUtils.getString(R.string.group_member)

            // Preselects the member's current role. Any role other than ADMIN, OWNER included,
            // starts on the member button.
            if (userAccessLevel == RoleType.ADMIN) {
                adminRadioButton.isChecked = true
            } else {
                memberRadioButton.isChecked = true
            }

            builder.setNegativeButton(ResourceUtils.getString(R.string.cancel_cap), null)
            builder.setView(view)

            builder.setPositiveButton(ResourceUtils.getString(R.string.action_change)) { dialog: DialogInterface, which: Int ->
                val newRole: RoleType
                val checkedRadioButtonId = userAccessLevelSelectionRadioGroup.checkedRadioButtonId
                // A checked-button id that matches neither button, such as no selection, falls
                // back to MEMBER. The original role is passed along as the old role.
                newRole = when (checkedRadioButtonId) {
                    R.id.radioButton1 -> RoleType.ADMIN
                    R.id.radioButton2 -> RoleType.MEMBER
                    else -> RoleType.MEMBER
                }
                changeMemberRole(this, userID, userAccessLevel, newRole)
            }

            val alertDialog = builder.create()
            // The buttons are tinted after show(), because AlertDialog only returns its buttons
            // once the dialog has been shown.
            alertDialog.show()
            val negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            negativeButton.setTextColor(UIThemeManager.getmInstance().accent_color)
            val positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton.setTextColor(UIThemeManager.getmInstance().accent_color)
            return alertDialog

        } else if (dialogId == 54) {

            // Filled by onMemberSelected: the id is the tapped member's conversationId and the
            // role is the member's status.
            val userIDGroupInfo = bundle.getString("KEY_DIALOG_GROUP_INFO_USER_ID")
            val userAccessLevel = bundle.get("KEY_DIALOG_GROUP_INFO_ENUM_TYPE") as RoleType
            val activity = fragmentActivity

            val bottomSheetListener = DialogInterface.OnClickListener { _, which ->

                if (userIDGroupInfo != null) {
                    // Tapping your own entry only shows a toast; no action from the sheet runs for
                    // yourself.
                    if (userIDGroupInfo == AppPrefSetting.getInstance().userId) {
                        Toast.makeText(fragmentActivity,
                                ResourceUtils.getString(R.string.you_cannot_change_your_membership_status_yourself),
                                Toast.LENGTH_SHORT
                        ).show()
                        return@OnClickListener
                    }
                }

                // owner, admin, member
                val accountAccessLevel = profileBean!!.roleType
                // The viewer's own role from profileBean gates the actions. ADMIN, OWNER and
                // MEMBER pass, and any other value, such as NONE, gets a permission-denied toast.
                val isAccountAccessLevelAdmin = (accountAccessLevel == RoleType.ADMIN)
                val isAccountAccessLevelOwner = (profileBean!!.roleType == RoleType.OWNER)
                val isAccountAccessLevelMember = (profileBean!!.roleType == RoleType.MEMBER)
                if (!isAccountAccessLevelAdmin && !isAccountAccessLevelOwner && !isAccountAccessLevelMember) {
                    // permission denied
                    Toast.makeText(fragmentActivity, ResourceUtils.getString(R.string.permission_denied), Toast.LENGTH_SHORT).show()
                    return@OnClickListener
                }

                // which is the id of the chosen item from the group-member bottom-sheet menu.
                when (which) {
                    R.id.action_change_role -> showChangeRoleDialog(this, userIDGroupInfo, userAccessLevel)
                    // Removal non-null asserts the user id, while the role change passes it on as
                    // nullable.
                    R.id.action_remove_from_group -> removeMember(this, userIDGroupInfo!!)
                }
            }

            val sheetBuilder = BottomSheet.Builder(activity!!).listener(bottomSheetListener)
            BottomSheetMenus.inflateMenuToSheet(fragmentActivity, sheetBuilder, R.menu.menu_bottom_sheet_group_member_long_click)

            return sheetBuilder.build() as Dialog


        }
        return super.getDialogToShow(bundle)
    }

    private fun updateMenuItems() {
        // Returns until both menu items and profileBean exist, so the call is harmless when made
        // too early.
        if(inviteLinkMenuItem == null || editMenuItem==null || profileBean ==  null)
            return

        val isAccountAccessLevelAdmin = (profileBean!!.roleType == RoleType.ADMIN)
        val isAccountAccessLevelOwner = (profileBean!!.roleType == RoleType.OWNER)
        // Edit and invite-link are shown only to ADMIN or OWNER; MEMBER and other roles hide both.
        inviteLinkMenuItem!!.isVisible = isAccountAccessLevelAdmin || isAccountAccessLevelOwner
        editMenuItem!!.isVisible = isAccountAccessLevelAdmin || isAccountAccessLevelOwner
    }

    /**
     * Queues the leave job and shows a wait dialog tied to it. The wait dialog is later dismissed
     * by the SyncFinishedEvent or SyncNetworkException handler.
     */
    private val leaveGroupListener = DialogInterface.OnClickListener { _: DialogInterface, _: Int ->
        val job = submitGroupJob(this)

        fragmentActivity!!.runOnUiThread { WaitDialog.getInstance().showWithJob(fragmentActivity, job) }
    }

    fun onEvent(batch: SyncBatch) {
        // The batch's entries are handed to the group sync screen on the UI thread.
        fragmentActivity!!.runOnUiThread { ActivityNavigator.openGroupSync(fragmentActivity, conversationId, batch.entries) }
    }

    fun onEvent(event: GroupInfoRequestEvent) {
        // A GroupInfoRequestEvent simply queues another GroupInfoRequestJob.
        loadGroupInfo()
    }

    fun onEvent(event: SyncFinishedEvent) {
        // After the wait dialog is dismissed, the activity is finished 100 ms later with result
        // code 1479 and a slide-right transition. activity is non-null asserted inside the delayed
        // block.
        activity?.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            Handler().postDelayed(Runnable {
                activity!!.setResult(1479)
                activity!!.finish()
                activity!!.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right)
            }, 100)
        }
    }

    fun onEvent(errorEvent: SyncNetworkException) {
        // Dismisses the wait dialog, then shows the failure's message in an error dialog.
        activity?.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            DialogUtils.showError(activity, errorEvent.message)}
    }

    override fun onMemberSelected(member: MessageItem?) {
        // Opens the member bottom sheet (id 54) with the member's id and role. The tapped member
        // is non-null asserted.
        val bundle = Bundle()
        bundle.putInt("dialog_id", 54)
        bundle.putString("KEY_DIALOG_GROUP_INFO_USER_ID", member!!.conversationId)
        bundle.putBoolean("KEY_BOTTOM_SHEET_GROUP_INFO_USER_PARTY", member.isRead)
        bundle.putSerializable("KEY_DIALOG_GROUP_INFO_ENUM_TYPE", member.status)
        showDialog(bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * These helpers take the fragment as an explicit parameter and use its protected state,
         * such as conversationId, fragmentActivity and profileBean.
         */
        private fun openAllMembers(fragment : GroupInfoFragment) {
            ActivityNavigator.openGroupMembers(fragment.fragmentActivity, fragment.conversationId)
        }

        private fun removeMember(fragment : GroupInfoFragment,userId: String) {
            // RemoveMemberJob takes index-aligned id and role lists; here each list holds one
            // entry, with role NONE for the removed user.
            val removeMemberIds = ArrayList<String>()
            val removeMemberRoles = ArrayList<RoleType>()
            removeMemberIds.add(userId)
            removeMemberRoles.add(RoleType.NONE)
            JobDispatcher.addJob(RemoveMemberJob(fragment.conversationId, removeMemberIds, removeMemberRoles))
        }

        private fun showChangeRoleDialog(fragment: GroupInfoFragment,userId: String?, userAccessLevel: RoleType) {
            // Re-enters getDialogToShow through showDialog, this time with id 53, carrying the
            // user id and current role.
            val bundle = Bundle()
            bundle.putInt("dialog_id", 53)
            bundle.putString("KEY_DIALOG_GROUP_INFO_USER_ID", userId)
            bundle.putSerializable("KEY_DIALOG_GROUP_INFO_ENUM_TYPE", userAccessLevel)
            fragment.showDialog(bundle)
        }

        private fun changeMemberRole(fragment: GroupInfoFragment,userId: String?, oldRole: RoleType, newRole: RoleType) {
            // The three single-element arrays line up by index: user, old role, new role.
            JobDispatcher.addJob(
                    ChangeMemberAccessJob(fragment.conversationId, arrayOf(userId), arrayOf(oldRole), arrayOf(newRole))
            )
        }

        private fun refreshProfileUi(fragment: GroupInfoFragment) {
            // Menu visibility is refreshed first, since the viewer's role may have changed with
            // the new record.
            fragment.updateMenuItems()
            fragment.statusText = fragment.profileBean!!.subText

            var membersCount: Int
            val dialogItem = fragment.profileBean
            membersCount = dialogItem!!.membersCount
            var membersSuffix = ResourceUtils.getString(R.string.member)
            val membersSuffixF = ResourceUtils.getString(R.string.members)
            // Only counts above 1 take the plural, so 0 → "0 member", 1 → "1 member" and 3 → "3
            // members".
            if (membersCount > 1)
                membersSuffix = membersSuffixF

            var membersText: String
            val prefs = AppPrefSetting.getInstance()
            // When the app language is "fa", the count is formatted through
            // ViewUtils.formatNumber; otherwise toString is used.
            if(prefs.language == "fa")
                membersText = ViewUtils.formatNumber(membersCount) + " " + membersSuffix
            else
                membersText = membersCount.toString() + " " + membersSuffix

            fragment.updateHeader(dialogItem.title, membersText,false)
            fragment.updateBio(dialogItem.name)

            val notificationSwitch = fragment.requireView().findViewById<SwitchCompat>(ViewIds.Ids.notificationSwitch)!!
            // The switch shows notifications as on when the group is not muted.
            notificationSwitch.isChecked =  !dialogItem.isMuted
            // Here subtitleText is used as the avatar image URL. When it is present, Glide loads
            // it center-cropped without animation, and a tap opens the group avatar screen.
            val avatarUrl = dialogItem.subtitleText
            if (avatarUrl != null) {
                fragment.avatarImageView.setOnClickListener {
                    ActivityNavigator.openGroupAvatar(fragment.fragmentActivity, fragment.conversationId, avatarUrl, fragment.profileBean!!.avatarUrl, fragment.profileBean!!.title, false)
                }
                Glide.with(fragment.fragmentActivity!!).load(avatarUrl).apply(RequestOptions().centerCrop()).dontAnimate().into(fragment.avatarImageView)
            } else {
                // With no URL, the avatar gets a background colour derived from the
                // conversationId.
                fragment.avatarImageView.setBackgroundColor(ViewUtils.getAvatarColor(fragment.context,fragment.conversationId))
            }
        }

        private fun setMemberList(fragment: GroupInfoFragment,subscriberList: List<MessageItem>) {
            // A fresh adapter is built for every list emission. Nested scrolling is turned off so
            // the list scrolls with its enclosing layout.
            val adapter = GroupMemberAdapter(fragment,subscriberList)
            val membersRecycler = fragment.membersRecycler
            membersRecycler!!.isNestedScrollingEnabled = false
            membersRecycler.adapter = adapter
            adapter.notifyDataSetChanged()
        }

        private fun submitGroupJob(fragment: GroupInfoFragment): BaseJob {
            // The job is returned so the leave listener can attach the wait dialog to it.
            val leaveGroupJob = LeaveGroupJob(fragment.conversationId, true)
            JobDispatcher.addJob(leaveGroupJob)
            return leaveGroupJob
        }
    }

}
