/*
 * Shows one user's profile and lets the viewer open a chat, see shared media, dial or copy the
 * phone number, and block or unblock the user. MainSettingsViewModel supplies LiveData for the
 * profile and for shared images and videos. Each distinct profile value is stored in profileBean
 * and redrawn by bindProfile. Blocking goes through a confirmation dialog built in
 * getDialogToShow, whose positive button queues a BlockJob and shows a WaitDialog tied to it;
 * onEvent dismisses that dialog when a BlockMarker arrives. Several methods dereference
 * profileBean with !!, so they rely on a profile having been bound first.
 */
package mobi.melteren.ott.view.profile.channel

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.ott.R
import mobi.melteren.ott.ViewIds
import mobi.melteren.ott.ui.setVisibility
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.ServerClock
import mobi.melteren.ott.logic.jobs.block.BlockJob
import mobi.melteren.ott.logic.jobs.block.BlockMarker
import mobi.melteren.ott.logic.jobs.block.BlockRequest
import mobi.melteren.ott.logic.jobs.sync.MembersSyncJob
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.provider.chat.ChatItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.EventType
import mobi.melteren.ott.view.settings.mainsettings.MainSettingsViewModel
import mobi.melteren.ott.view.tools.ActivityNavigator
import mobi.melteren.ott.view.tools.Dialogs
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.ShareUtils
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog

class UserProfileFragment : BaseProfileFragment<ChatItem>() {

    /**
     * Created only when null, so a recreated view reuses the same instance; the LiveData below
     * comes from static MainSettingsViewModel calls, not from this instance.
     */
    private var viewModel: MainSettingsViewModel? = null
    /**
     * Kept from onCreateOptionsMenu so bindProfile can hide it for the viewer's own profile; if
     * binding happens before the menu exists, the safe call in bindProfile does nothing.
     */
    private var reportMenuItem: MenuItem? = null

    /**
     * Positive-button handlers of the two confirmation dialogs; the dialog and button arguments
     * are ignored and only the action differs.
     */
    private val blockListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialogInterface, i ->
        submitBlockAction(BlockRequest.BlockAction.BLOCK)
    }
    private val unblockListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialogInterface, i ->
        submitBlockAction(BlockRequest.BlockAction.UNBLOCK)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (viewModel == null) {
            viewModel = ViewModelProvider(this).get(MainSettingsViewModel::class.java)
        }

        // liveData and profileBean come from BaseProfileFragment; profileBean holds the last bound
        // value so the observer can skip equal emissions.
        liveData = MainSettingsViewModel.getProfile(conversationId)

        activity?.runOnUiThread {
            liveData!!.observe(this@UserProfileFragment, Observer {
                it?.let { newData ->
                    if (newData != profileBean) {
                        // bindProfile runs only when the new ChatItem differs from the stored one,
                        // so an equal repeat emission causes no redraw.
                        profileBean = newData

                        fragmentActivity!!.runOnUiThread {
                            bindProfile()
                        }
                    }
                }
            })

            // The query covers only IMAGE and VIDEO events; each emission replaces the adapter's
            // whole list, and a null emission throws on the !!.
            sharedMediaLiveData = MainSettingsViewModel.getConversations(conversationId, arrayOf(EventType.IMAGE, EventType.VIDEO))
            activity?.runOnUiThread {
                sharedMediaLiveData!!.observe(this@UserProfileFragment, Observer {
                    shareMediaAdapter.updateMediaList(it!!)
                })
            }
        }

        // showBlockDialog does nothing until a profile has been bound.
        requireView().findViewById<TextView>(ViewIds.Ids.blockUserButton)!!.setOnClickListener {
            showBlockDialog()
        }

        // Queues a background MembersSyncJob for a one-element array holding this conversation id;
        // the two flags are passed as they stand.
        JobDispatcher.addJobInBackground(MembersSyncJob(arrayOf(conversationId), true, true))
    }

    /**
     * Runs the base theme first, then colors the id and phone rows: both hints get the secondary
     * text color, the id value the accent color and the phone number the primary text color. These
     * setTextColor calls come after applyTextTheme, so their colors are the ones left in place.
     */
    override fun applyTheme() {
        super.applyTheme()

        ViewUtils.applyTextTheme(*arrayOf(requireView().findViewById<TextView>(ViewIds.Ids.soroushIdTextView)!!))
        ViewUtils.applyTextTheme(*arrayOf(requireView().findViewById<TextView>(ViewIds.Ids.phoneNumberTextView)!!))

        ViewUtils.setTextColor(UIThemeManager.getmInstance().text_secondary_color, *arrayOf(requireView().findViewById<TextView>(ViewIds.Ids.soroushIdHint)!!, requireView().findViewById<TextView>(ViewIds.Ids.phoneNumberHint)!!))
        ViewUtils.setTextColor(requireView().findViewById<TextView>(ViewIds.Ids.soroushIdTextView), UIThemeManager.getmInstance().accent_color)
        ViewUtils.setTextColor(UIThemeManager.getmInstance().text_primary_color, *arrayOf(requireView().findViewById<TextView>(ViewIds.Ids.phoneNumberTextView)!!))
    }

    /**
     * The call, block and unblock items all start hidden, while report keeps the visibility set in
     * the menu resource. The call item is still retitled and its icon tinted.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_contact_profile_info, menu)
        val callAction = menu.findItem(R.id.action_call)
        val blockAction = menu.findItem(R.id.action_block)
        val unBlockAction = menu.findItem(R.id.action_unblock)
        reportMenuItem = menu.findItem(R.id.action_report)
        unBlockAction.isVisible = false
        blockAction.isVisible = false
        callAction.isVisible = false
        callAction.title = ResourceUtils.getString(R.string.action_call)
        ViewUtils.setDrawableColor(callAction.icon, UIThemeManager.getmInstance().icon_not_selected_color)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onFirstFabClick() {
        // Opens the chat with this user; needs no bound profile, unlike the other navigation
        // handlers.
        ActivityNavigator.openConversation(fragmentActivity, conversationId)
    }

    override fun onShareMediaAllClick() {
        // Throws if tapped before the first profile emission, because the screen title comes from
        // profileBean.
        ActivityNavigator.openSharedMedia(fragmentActivity, conversationId,
                profileBean!!.name, ChatType.SINGLE)
    }

    /**
     * Called with the Bundle handed to showDialog; any other id falls back to the base class. Both
     * dialogs insert the profile name into the title and the formatted question, and cancel has no
     * listener, so it only closes the dialog.
     */
    override fun getDialogToShow(bundle: Bundle): Dialog? {
        val dialog = bundle.getInt("dialog_id")
        // 80 asks to block the user, 81 asks to unblock
        return when (dialog) {
            80 -> {
                Dialogs.showDialog(fragmentActivity, ResourceUtils.getString(R.string.action_block) + " " + profileBean!!.name,
                        String.format(ResourceUtils.getString(R.string.are_you_sure_to_block), profileBean!!.name),
                        ResourceUtils.getString(R.string.action_block),
                        blockListener,
                        ResourceUtils.getString(R.string.cancel), null)
            }
            81 -> {
                Dialogs.showDialog(fragmentActivity, ResourceUtils.getString(R.string.action_unblock) + " " + profileBean!!.name,
                        String.format(ResourceUtils.getString(R.string.are_you_sure_to_unblock), profileBean!!.name),
                        ResourceUtils.getString(R.string.action_unblock),
                        unblockListener,
                        ResourceUtils.getString(R.string.cancel), null)
            }
            else -> {
                super.getDialogToShow(bundle)
            }
        }
    }

    override fun onMessageFabClick() {
        // statusText is the profile title stored by bindProfile.
        ActivityNavigator.openConversationById(fragmentActivity, conversationId, true, null, statusText)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Event bus callback for block events: closes the wait dialog.
    fun onEvent(message: BlockMarker) {
        // activity!! throws if the event arrives after detach; the dismissal is posted to the UI
        // thread whatever thread delivers the event.
        activity!!.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
        }
    }

    private fun showBlockDialog() {
        if (profileBean != null) {
            // isUnread chooses the dialog: true gives 81 and false gives 80. bindProfile reads the
            // same flag for the button label, so the label and the dialog always match.
            val isUnread = profileBean!!.isUnread
            val dialogId =
                    if (isUnread) 81
                    else 80
            val bundle = Bundle()
            bundle.putInt("dialog_id", dialogId)
            showDialog(bundle)
        }
    }

    private fun dialNumber(phone: String) {
        val callIntent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL opens the dialer prefilled but places no call; for example "12345" becomes
        // the URI tel:12345.
        callIntent.data = Uri.parse("tel:$phone")
        startActivity(callIntent)
    }

    /**
     * Redraws every profile view from profileBean and can run many times, so each row sets both
     * its shown and hidden states rather than relying on the last call.
     */
    private fun bindProfile() {
        statusText = profileBean!!.title
        // A null timestamp counts as 0, and the elapsed time is measured against server time, so
        // the device clock does not affect the last-seen text.
        var lastOnline = ViewUtils.getLastOnlineText(context, profileBean!!.timestamp ?: 0,
                ServerClock.getServerTimeMillis(), AppPrefSetting.getInstance().language)
        // For the "fa" language the digits are converted after the text is formatted.
        if (AppPrefSetting.getInstance().language == "fa") {
            lastOnline = ViewUtils.toPersianDigits(lastOnline)
        }
        updateHeader(profileBean!!.name, lastOnline, profileBean!!.isMuted())

        // getColor supplies the id, shown with an @ prefix ("abc" shows "@abc"); null or empty
        // hides both the hint and the value.
        val color = profileBean!!.getColor()
        if (!color.isNullOrEmpty()) {
            val soroushIdTextView = requireView().findViewById<TextView>(ViewIds.Ids.soroushIdTextView)!!
            soroushIdTextView.text = String.format("@%s", color)
            val soroushIdHint = requireView().findViewById<TextView>(ViewIds.Ids.soroushIdHint)!!
            setVisibility(View.VISIBLE, soroushIdHint, soroushIdTextView)
            soroushIdTextView.setOnClickListener {
                showProfileIdMenu(color)
            }
        } else {
            val soroushIdHint = requireView().findViewById<TextView>(ViewIds.Ids.soroushIdHint)!!
            val soroushIdTextView = requireView().findViewById<TextView>(ViewIds.Ids.soroushIdTextView)!!
            setVisibility(View.GONE, soroushIdHint, soroushIdTextView)
        }

        // getImageUrl supplies the phone row; null or empty hides it, as with the id row.
        val phoneNumber = profileBean!!.getImageUrl()
        if (!phoneNumber.isNullOrEmpty()) {
            val phoneNumberTextView = requireView().findViewById<TextView>(ViewIds.Ids.phoneNumberTextView)!!
            val phoneNumberHint = requireView().findViewById<TextView>(ViewIds.Ids.phoneNumberHint)!!
            setVisibility(View.VISIBLE, phoneNumberTextView, phoneNumberHint)

            phoneNumberTextView.text = phoneNumber
            phoneNumberTextView.setOnClickListener {
                val activity: Context = fragmentActivity!!
                // The popup is built anew on each tap, and its call and copy titles are set in
                // code.
                val popupMenu = PopupMenu(activity, phoneNumberTextView)
                popupMenu.menuInflater.inflate(R.menu.context_menu_contact_profile_info, popupMenu.menu)
                val callAction = popupMenu.menu.findItem(R.id.action_call)
                val copyAction = popupMenu.menu.findItem(R.id.action_copy)
                callAction.title = ResourceUtils.getString(R.string.action_call)
                copyAction.title = ResourceUtils.getString(R.string.action_copy)
                popupMenu.show()
                popupMenu.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.action_call -> {
                            dialNumber(phoneNumber!!)
                        }
                        R.id.action_copy -> {
                            ClipboardHelper.copyToClipboard(fragmentActivity!!, phoneNumber!!)
                        }
                        R.id.action_share -> {
                            ShareUtils.shareText(fragmentActivity!!, phoneNumber)
                        }
                    }
                    // Returns false for every item, leaving the click unconsumed.
                    false
                }
            }
        } else {
            val phoneNumberTextView = requireView().findViewById<TextView>(ViewIds.Ids.phoneNumberTextView)!!
            val phoneNumberHint = requireView().findViewById<TextView>(ViewIds.Ids.phoneNumberHint)!!
            setVisibility(View.GONE, phoneNumberTextView, phoneNumberHint)
        }

        // getLastMessage fills the bio section.
        updateBio(profileBean!!.getLastMessage())

        val notification = requireView().findViewById<SwitchCompat>(ViewIds.Ids.notificationSwitch)!!
        // The switch is checked when the profile is not archived.
        notification.isChecked = !profileBean!!.isArchived

        val subtitle = profileBean!!.getSubtitle()
        // isUnread decides the label, matching the dialog showBlockDialog will open.
        if (profileBean!!.isUnread) {
            requireView().findViewById<TextView>(ViewIds.Ids.blockUserButton)!!.text = ResourceUtils.getString(R.string.action_unblock)
        } else {
            requireView().findViewById<TextView>(ViewIds.Ids.blockUserButton)!!.text = ResourceUtils.getString(R.string.action_block)
        }

        // For the viewer's own profile, report, the block button, its separator and the first fab
        // are hidden. No branch shows them again, so they stay hidden for the rest of this view.
        if (profileBean!!.getKey() == AppPrefSetting.getInstance().userId) {
            reportMenuItem?.isVisible = false
            requireView().findViewById<TextView>(ViewIds.Ids.blockUserButton)!!.visibility = View.GONE
            requireView().findViewById<View>(ViewIds.Ids.separator_line4)!!.visibility = View.GONE
            firstFab.hide()
        }

        // A non-null subtitle is used as the avatar source: tapping opens the full avatar, and
        // Glide loads it center-cropped without animation. With no subtitle, the background gets a
        // color derived from the conversation id.
        if (subtitle != null) {
            avatarImageView.setOnClickListener {
                ActivityNavigator.openAvatar(fragmentActivity, conversationId, subtitle, profileBean!!.avatarPath, profileBean!!.name, false)
            }
            Glide.with(fragmentActivity!!).load(subtitle).apply(
                    RequestOptions().centerCrop())
                    .dontAnimate()
                    .into(avatarImageView)
        } else {
            avatarImageView.setBackgroundColor(ViewUtils.getAvatarColor(context, conversationId))
        }
    }


    /**
     * action is a BlockRequest.BlockAction value; the job is queued before the WaitDialog is tied
     * to it, and onEvent later dismisses that dialog.
     */
    private fun submitBlockAction(action: Int) {
        val blockRequest = BlockRequest(conversationId, action)
        val blockJob = BlockJob(blockRequest)
        JobDispatcher.addJob(blockJob)
        fragmentActivity!!.runOnUiThread { WaitDialog.getInstance().showWithJob(fragmentActivity, blockJob) }
    }

}
