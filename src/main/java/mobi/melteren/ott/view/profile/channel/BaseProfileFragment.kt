/*
 * Shared base for conversation profile screens. onCreate reads the conversation id, chat-fab flag
 * and chat type from the arguments. initViews then binds the header views, fabs and clear-history
 * row from the host activity's layout and themes them. Subclasses supply the profile type T and
 * the fab and share-media actions, and push data in through updateHeader and updateBio. Menu and
 * row actions build a bundle with a dialog_id for showDialog, whose ActionDialogFragment calls
 * back into getDialogToShow; a confirmed choice ends as a job queued on JobDispatcher.
 */
package mobi.melteren.ott.view.profile.channel

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton

import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.ott.R
import mobi.melteren.ott.ViewIds
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.logic.jobs.report.ReportReason
import mobi.melteren.ott.logic.jobs.report.requests.ReportJob
import mobi.melteren.ott.logic.jobs.dialog.ClearHistoryJob
import mobi.melteren.ott.logic.jobs.channel2.DialogMuteJob as NotificationMuteJob
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.ui.setVisibility
import mobi.melteren.ott.view.components.dialog.ActionDialogFragment
import mobi.melteren.ott.view.components.fragment.BaseActivity
import mobi.melteren.ott.view.components.toolbar.ToolbarFragment2
import mobi.melteren.ott.view.conversation.activities.header.showConversationDialog
import mobi.melteren.ott.view.profile.HeaderView
import mobi.melteren.ott.view.profile.media.MediaAdapter
import mobi.melteren.ott.view.tools.Dialogs
import mobi.melteren.ott.view.tools.FadeUtils
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.ShareUtils

/**
 * T is the profile record type held in profileBean and observed through liveData. The fragment is
 * also the app bar offset listener and the listener that builds dialogs for ActionDialogFragment.
 */
abstract class BaseProfileFragment<T> : ToolbarFragment2(), AppBarLayout.OnOffsetChangedListener, ActionDialogFragment.ActionDialogListener {

    /**
     * Set in onCreate and read by the companion helpers to build jobs, so reading it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    protected lateinit var conversationId: String
    protected lateinit var avatarImageView: ImageView
    protected lateinit var shareMediaAdapter: MediaAdapter
    var liveData: LiveData<T>? = null
    var sharedMediaLiveData: LiveData<MutableList<ConversationItem>>? = null
    var profileBean: T? = null
    var statusText: String? = null
    /**
     * Filled from activity only when still null, so a value assigned before onCreate is kept.
     */
    var fragmentActivity: FragmentActivity? = null
    protected lateinit var firstFab: FloatingActionButton
    private var toolbarHeaderView: HeaderView? = null
    private var floatHeaderView: HeaderView? = null
    /**
     * True while the toolbar header is GONE, so onOffsetChanged writes visibility only when the
     * collapsed state changes, not on every scroll callback.
     */
    private var headerHidden = false
    private lateinit var messageFab: FloatingActionButton
    private lateinit var clearHistory: TextView
    private var showChatFab = false
    /**
     * Stays null when the argument is absent; the report "other" path dereferences it with !!.
     */
    private var groupType: ChatType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (fragmentActivity == null) {
            fragmentActivity = activity
        }
        // The toolbar comes from the activity layout, because the fragment's own view does not
        // exist yet in onCreate.
        toolbar = fragmentActivity!!.findViewById<Toolbar>(R.id.toolbar)
        // A missing conversation id argument throws here, so every caller must supply
        // KEY_CONVERSATION_ID.
        conversationId = arguments!!.getString("KEY_CONVERSATION_ID")!!
        showChatFab = arguments!!.getBoolean("KEY_IS_SHOW_CHAT_FAB")
        groupType = arguments!!.getSerializable("KEY_GROUP_TYPE") as ChatType?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (fragmentActivity as BaseActivity).setupToolbar(toolbar, false)
        // Needed so onOptionsItemSelected receives the home and report items.
        setHasOptionsMenu(true)

        // Must run before the offset listener is registered, because onOffsetChanged dereferences
        // toolbarHeaderView with !!.
        initViews()

        // The adapter starts with an empty list.
        shareMediaAdapter = MediaAdapter(fragmentActivity!!, arrayListOf())

        val recyclerViewSharedMedia : RecyclerView = requireView().findViewById(ViewIds.Ids.recyclerViewSharedMedia)!!
        // With nested scrolling off, the list moves with the surrounding scroll content instead of
        // scrolling on its own.
        recyclerViewSharedMedia.isNestedScrollingEnabled = false
        recyclerViewSharedMedia.adapter = shareMediaAdapter

        val appBarLayout = fragmentActivity!!.findViewById<AppBarLayout>(R.id.profileActAppbar)!!
        appBarLayout.addOnOffsetChangedListener(this)

    }

    override fun onStart() {
        super.onStart()
        val notificationSwitchCompat: SwitchCompat = requireView().findViewById(ViewIds.Ids.notificationSwitch)!!
        // Set in onStart, so each start replaces the previous listener. Any checked change after
        // this point, including one made by setChecked in code, queues a mute job.
        notificationSwitchCompat.setOnCheckedChangeListener { _, isChecked ->
            setNotificationMuted(this, isChecked)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Returns true after going back, so the home event is not handed on.
        if (id == android.R.id.home) {
            fragmentActivity!!.onBackPressed()
            return true
        }
        // The report item opens the dialog with id 11, then still falls through to the superclass
        // result.
        if (id == R.id.action_report) {
            val bundle = Bundle()
            bundle.putInt("dialog_id", 11)
            showDialog(bundle)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Without an activity it returns before binding anything, which leaves the lateinit views
     * unset for later callers.
     */
    protected open fun initViews() {
        if (fragmentActivity == null) {
            return
        }

        toolbarHeaderView = fragmentActivity!!.findViewById(R.id.toolbarHeaderView)
        floatHeaderView = fragmentActivity!!.findViewById(R.id.float_header_view)
        firstFab = fragmentActivity!!.findViewById(R.id.fab1)!!
        avatarImageView = fragmentActivity!!.findViewById(R.id.image_view_profile)!!
        messageFab = fragmentActivity!!.findViewById(R.id.messageFab)!!
        messageFab.setOnClickListener { onMessageFabClick() }
        fragmentActivity!!.findViewById<View>(R.id.share_media_all)!!.setOnClickListener { onShareMediaAllClick() }
        firstFab.setOnClickListener { onFirstFabClick() }
        // With the chat fab hidden, the first fab gets a 20dp end margin and its other margins are
        // reset to zero.
        if (!showChatFab) {
            messageFab.hide()
            val first_fab_params = firstFab.layoutParams as ViewGroup.MarginLayoutParams
            first_fab_params.setMargins(0, 0, ViewUtils.dpToPx(context, 20F).toInt(), 0)
            firstFab.layoutParams = first_fab_params

        }
        clearHistory = fragmentActivity!!.findViewById(R.id.text_view_delete_chat_history)!!
        clearHistory.setOnClickListener { showClearHistoryDialog() }
        // Runs last because it tints firstFab, messageFab and clearHistory, which must be bound
        // above.
        applyTheme()
    }

    protected open fun showClearHistoryDialog() {
        val bundle = Bundle()
        bundle.putInt("dialog_id", 123)
        showDialog(bundle)
    }

    /**
     * Colors come from the UIThemeManager singleton. Lookups mix the activity layout and the
     * fragment view, so both must exist when this runs.
     */
    protected open fun applyTheme() {
        ViewUtils.tintFab(firstFab,
            UIThemeManager.getmInstance().accent_color
            , UIThemeManager.getmInstance().fab_ripple_color)
        ViewUtils.tintFab(messageFab, UIThemeManager.getmInstance().accent_color, UIThemeManager.getmInstance().fab_ripple_color)
        val notificationTextView = fragmentActivity!!.findViewById<TextView>(R.id.text_view_notification_setting)

        val shareMedia = fragmentActivity!!.findViewById<TextView>(R.id.share_media_all)
        ViewUtils.applyColor(shareMedia, UIThemeManager.getmInstance().accent_color)

        val sharedMedia = fragmentActivity!!.findViewById<TextView>(R.id.text_view_shared_media)
        ViewUtils.applyColor(sharedMedia, UIThemeManager.getmInstance().text_secondary_color)

        ViewUtils.setTextColor(UIThemeManager.getmInstance().text_primary_color, clearHistory, notificationTextView)
        val notificationSwitchCompat: SwitchCompat = requireView().findViewById(ViewIds.Ids.notificationSwitch)!!
        ViewUtils.setSwitchColors(notificationSwitchCompat, UIThemeManager.getmInstance().switch_line_color, UIThemeManager.getmInstance().accent_color)

        val collapsingToolbarLayout = fragmentActivity!!.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)!!
        // The scrim color shows when the collapsing toolbar is collapsed, so the collapsed bar
        // uses the accent color.
        collapsingToolbarLayout.setContentScrimColor(UIThemeManager.getmInstance().accent_color)

        ViewUtils.applyColor(fragmentActivity!!.findViewById(R.id.separator_line), UIThemeManager.getmInstance().spacer_view_color)
        ViewUtils.applyColor(fragmentActivity!!.findViewById(R.id.separator_line2), UIThemeManager.getmInstance().spacer_view_color)
        ViewUtils.applyColor(fragmentActivity!!.findViewById(R.id.separator_line3), UIThemeManager.getmInstance().line_divider_color)
        ViewUtils.applyColor(fragmentActivity!!.findViewById(R.id.separator_line4), UIThemeManager.getmInstance().line_divider_color)
        val mottoHintTextView: TextView = requireView().findViewById(ViewIds.Ids.mottoHint)!!
        ViewUtils.setTextColor(UIThemeManager.getmInstance().text_secondary_color, mottoHintTextView)
        val bioTextView: TextView = requireView().findViewById(ViewIds.Ids.bioTextView)!!
        ViewUtils.applyTextTheme(bioTextView)
        ViewUtils.setTextColor(UIThemeManager.getmInstance().text_primary_color, bioTextView)
    }

    /**
     * Both headers get the same values; both must have been found in initViews or the !! throws.
     */
    protected fun updateHeader(name: String, lastSeen: String, abbreviationVisibility: Boolean) {
        toolbarHeaderView!!.updateHeader(name, lastSeen, abbreviationVisibility)
        floatHeaderView!!.updateHeader(name, lastSeen, abbreviationVisibility)
    }

    // The toolbar header is shown only while the app bar is fully collapsed
    final override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Example: with a range of 300, an offset of -300 gives 1.0 (fully collapsed) and -150
        // gives 0.5. With a range of 0 the result is NaN, and both comparisons below are false, so
        // nothing changes.
        val abs = Math.abs(verticalOffset).toFloat()
        val totalScrollRange = appBarLayout.totalScrollRange.toFloat()
        val percentage = abs / totalScrollRange
        // Because headerHidden starts false, the first callback below full collapse hides the
        // header. Each branch flips the flag so it fires once per transition.
        if (percentage == 1f && headerHidden) {
            toolbarHeaderView!!.visibility = View.VISIBLE
            headerHidden = !headerHidden
        } else if (percentage < 1f && !headerHidden) {
            toolbarHeaderView!!.visibility = View.GONE
            headerHidden = !headerHidden
        }
    }

    protected abstract fun onFirstFabClick()

    protected abstract fun onShareMediaAllClick()

    /**
     * The fragment passes itself as listener, so the dialog is built by getDialogToShow.
     * commitAllowingStateLoss lets this run after state is saved, at the cost that the dialog may
     * not be restored. Every dialog uses the same tag.
     */
    fun showDialog(bundle: Bundle) {
        val actionDialogFragment = ActionDialogFragment
            .newInstance(bundle, this)
        val fragmentTransaction = fragmentActivity!!.supportFragmentManager.beginTransaction()
        fragmentTransaction.add(actionDialogFragment, "tag")
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Ids map to dialogs: 11 is the report reason chooser, 12 the thanks notice after a report,
     * 123 the clear-history confirmation; any other id returns null.
     */
    override fun getDialogToShow(bundle: Bundle): Dialog? {
        val dialogId = bundle.getInt("dialog_id")
        return when (dialogId) {
            11 -> {
                val reportDialogBuilder = AlertDialog.Builder(fragmentActivity!!)
                reportDialogBuilder.setTitle(Html.fromHtml("<b>" + ResourceUtils.getString(R.string.action_report) + "</b>"))
                // Item order must match the indices in onReportSelected: 0 spam, 1 violence, 2
                // inappropriate, 3 other.
                reportDialogBuilder
                    .setItems(arrayOf<CharSequence>(
                        ResourceUtils.getString(R.string.action_spam),
                        ResourceUtils.getString(R.string.action_violence),
                        ResourceUtils.getString(R.string.action_inappropriate),
                        ResourceUtils.getString(R.string.other)
                    ), ReportDialogListener())
                reportDialogBuilder.create()
            }
            12 -> Dialogs.showReportThanksDialog(fragmentActivity, groupType)
            // Delete queues a ClearHistoryJob for this conversation; cancel has no listener and
            // only closes the dialog.
            123 -> Dialogs.showMessageDialog(
                fragmentActivity,
                ResourceUtils.getString(R.string.are_you_sure_to_clear_history_of_this_conversation),
                ResourceUtils.getString(R.string.action_delete),
                DialogInterface.OnClickListener { _, _ -> clearHistory(this) },
                ResourceUtils.getString(R.string.cancel), null
            )
            else -> null
        }
    }

    /**
     * Inner so it can pass the enclosing fragment on; which is the index of the tapped reason.
     */
    private inner class ReportDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog1: DialogInterface, which: Int) {
            onReportSelected(this@BaseProfileFragment, which)
        }
    }

    private fun reportConversation(reportReason: ReportReason) {
        // Queues the report and shows the thanks dialog at once, without waiting for the job's
        // result.
        JobDispatcher.addJob(ReportJob(groupType, conversationId, reportReason, ""))
        val bundle = Bundle()
        bundle.putInt("dialog_id", 12)
        showDialog(bundle)
    }

    /**
     * Null or empty hides the hint and text. For a GROUP it also hides the group details and makes
     * the separator INVISIBLE, so the separator keeps its space.
     */
    protected fun updateBio(bio: String?) {
        if (bio.isNullOrEmpty()) {
            setVisibility(View.GONE, requireView().findViewById(ViewIds.Ids.mottoHint)!!, requireView().findViewById(ViewIds.Ids.bioTextView)!!)
            if (groupType == ChatType.GROUP) {
                setVisibility(View.GONE, requireView().findViewById(ViewIds.Ids.group_details)!!)
                setVisibility(View.INVISIBLE, requireView().findViewById<View>(ViewIds.Ids.separator_line)!!)
            }
        } else {
            requireView().findViewById<TextView>(ViewIds.Ids.bioTextView)!!.text = bio
            setVisibility(View.VISIBLE, requireView().findViewById(ViewIds.Ids.mottoHint)!!, requireView().findViewById(ViewIds.Ids.bioTextView)!!)
            // Runs on every non-empty update, so each new bio fades in again.
            FadeUtils.fadeIn(requireView().findViewById(ViewIds.Ids.bioTextView))
        }
    }

    /**
     * Anchored to the id text view. The call item is hidden, so only copy and share remain, and
     * both use the same text built from the id.
     */
    protected fun showProfileIdMenu(soroushId: String) {
        val popup = PopupMenu(fragmentActivity!!, requireView().findViewById(ViewIds.Ids.soroushIdTextView)!!)
        popup.menuInflater.inflate(R.menu.context_menu_contact_profile_info, popup.menu)
        val menuItemCall = popup.menu.findItem(R.id.action_call)
        menuItemCall.isVisible = false
        popup.show()
        popup.setOnMenuItemClickListener { item ->
            val copyTxt = "chat.example/$soroushId"
            when (item.itemId) {
                R.id.action_copy ->
                    ClipboardHelper.copyToClipboard(fragmentActivity!!, copyTxt)
                R.id.action_share ->
                    ShareUtils.shareText(fragmentActivity!!, copyTxt)
            }
            // Returning false reports the click as not consumed.
            false
        }
    }

    abstract fun onMessageFabClick()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The job receives the negated switch state: checked (notifications on) sends false,
         * unchecked sends true.
         */
        fun setNotificationMuted(fragment: BaseProfileFragment<*>, isChecked: Boolean) {
            JobDispatcher.addJob(NotificationMuteJob(fragment.conversationId, isChecked.not()))
        }

        fun clearHistory(fragment: BaseProfileFragment<*>) {
            JobDispatcher.addJob(ClearHistoryJob(fragment.conversationId))
        }

        /**
         * Indices 0 to 2 queue a report with a fixed reason. Index 3 opens the conversation dialog
         * instead and requires a non-null groupType. Any other index does nothing.
         */
        fun onReportSelected(fragment: BaseProfileFragment<*>, which: Int) {
            when (which) {
                0 -> fragment.reportConversation(ReportReason.REPORT_SPAM)
                1 -> fragment.reportConversation(ReportReason.REPORT_VIOLENCE)
                2 -> fragment.reportConversation(ReportReason.REPORT_INAPPROPRIATE)
                3 -> showConversationDialog(fragment.fragmentActivity!!, fragment.groupType!!, fragment.conversationId, "")
            }
        }
    }

}
