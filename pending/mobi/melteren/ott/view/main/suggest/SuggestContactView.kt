/*
 * Shows a horizontal, themed strip of suggested contacts inside the given container and opens a
 * profile dialog when one is tapped. Building the view queues a RandomStickersJob, and the
 * StickerListEvent it answers with reaches onEvent, which rebuilds the contact list and shows the
 * strip or hides it. The hide button asks for confirmation first; agreeing stores a preference
 * flag and hides the strip. Calls and messages from the dialog go to separate listeners, which
 * share a reference to the dialog.
 */
package mobi.melteren.ott.view.main.suggest

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import kotlin.jvm.internal.Ref

import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView
import mobi.melteren.ott.MyApplication
import mobi.melteren.ott.R
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ConversationType
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.location.constants.PreferencesProvider
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.analytics.events.AnalyticsLogger
import mobi.melteren.ott.logic.jobs.randomstickers.events.StickerListEvent
import mobi.melteren.ott.logic.jobs.randomstickers.jobs.RandomStickersJob
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.ui.ViewBundleUtils
import mobi.melteren.ott.view.components.list.ListItem
import mobi.melteren.ott.view.main.contacts.ContactHandler
import mobi.melteren.ott.view.main.contacts.suggest.dialog.SuggestCallListener
import mobi.melteren.ott.view.main.contacts.suggest.dialog.SuggestMessageListener
import mobi.melteren.ott.view.main.contacts.suggest.model.ContactItem
import mobi.melteren.ott.view.tools.AvatarLoader
import mobi.melteren.ott.view.tools.Dialogs
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.UrlEncoder

class SuggestContactView(activity: Activity, private val container: FrameLayout) : BaseRibbonView(activity), ContactHandler {
    /**
     * Holds the list from the most recent onEvent; it is replaced as a whole, not merged.
     */
    private var contacts: ArrayList<ContactItem> = ArrayList()
    lateinit var rootLayout: LinearLayout
    private lateinit var adapter: SuggestContactAdapter

    /**
     * On "yes", writes the Boolean true under KEY_DISABLE_SUGGESTED with apply(), which saves in
     * the background, and then hides the strip right away.
     */
    private class HideConfirmListener(private val suggestContactView: SuggestContactView) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            val preferences = PreferencesProvider.getPreferences()
            val value: Any? = true
            if (value == null || value is String) {
                val editor = preferences.edit()
                editor.putString("KEY_DISABLE_SUGGESTED", value as String?)
                editor.apply()
            } else {
                if (value !is Boolean) {
                    throw UnsupportedOperationException("Not yet implemented")
                }
                val editor = preferences.edit()
                editor.putBoolean("KEY_DISABLE_SUGGESTED", value)
                editor.apply()
            }
            suggestContactView.hideLayout()
        }

    }

    companion object {

        @JvmStatic
        fun requestSuggestions() {
            JobDispatcher.addJob(RandomStickersJob())
        }

    }

    init {
        val inflater = activity.layoutInflater
        // Inflated with no parent, so rootLayout is attached to the container by hand below.
        val rootView = inflater.inflate(R.layout.horizontal_recycler_view_suggest_contact, null)
        rootLayout = rootView.findViewById(R.id.rootLayout)
        val recycler = rootView.findViewById<RecyclerView>(R.id.suggestContactRecycler)
        val title = rootView.findViewById<TextView>(R.id.title)
        val hideBtn = rootView.findViewById<ImageView>(R.id.exit)
        adapter = SuggestContactAdapter(activity, this)
        ViewUtils.setBackgroundColor(rootLayout, UIThemeManager.getmInstance().spacer_view_color)
        container.addView(rootLayout)
        recycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recycler.adapter = adapter
        ViewBundleUtils.updateTextViews(title)
        hideBtn.setOnClickListener {
            confirmHide()
        }
        // Requested last, after the adapter is attached, so the items from onEvent have a list to
        // fill.
        requestSuggestions()
    }

    private fun confirmHide() {
        // The "no" button has no listener, so it just closes the dialog.
        Dialogs.showMessageDialog(
                activity,
                ResourceUtils.getString(R.string.suggest_members_hide_warning),
                ResourceUtils.getString(R.string.button_yes),
                HideConfirmListener(this),
                ResourceUtils.getString(R.string.button_no),
                null
        )
    }

    fun hideLayout() {
        rootLayout.visibility = View.GONE
    }


    /**
     * The cast throws ClassCastException if the item is not a ContactItem. The click is logged
     * even when nothing is shown.
     */
    override fun showContactDialog(suggestContactViewModel: ListItem) {
        val contactItem = suggestContactViewModel as ContactItem?
        if (contactItem != null) {
            // The reference is created empty and handed to both button listeners before the dialog
            // exists; it is filled once builder.create() runs, so a listener sees the dialog only
            // after that.
            val dialogRef = Ref.ObjectRef<AlertDialog>()
            dialogRef.element = null
            val username = AppPrefSetting.getInstance().userName
            val language = AppPrefSetting.getInstance().language
            val name = contactItem.name
            val motto = contactItem.motto
            val userId = contactItem.userId
            val builder = AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
            val dialogView = activity.layoutInflater.inflate(R.layout.dialog_suggest_contact, null)
            val contactAvatarImageView = dialogView.findViewById<View>(R.id.imageView) as RoundAvatarImageView
            contactAvatarImageView.setBackgroundColor(contactItem.backgroundColor)
            val nameTextView = dialogView.findViewById<View>(R.id.name_textView) as TextView
            val mottoTextView = dialogView.findViewById<View>(R.id.motto_textView) as TextView
            (dialogView.findViewById<View>(R.id.call) as TextView).setOnClickListener(SuggestCallListener(userId, username, activity, dialogRef))
            (dialogView.findViewById<View>(R.id.send_message) as TextView).setOnClickListener(SuggestMessageListener(activity, userId, dialogRef))
            val localizedName = ViewUtils.localizeText(language, name)
            val localizedMotto = ViewUtils.localizeText(language, motto)
            // Each text view is hidden when its localized text is null or empty, for example a
            // contact with no motto shows only the name.
            if (localizedName.isNullOrEmpty()) {
                nameTextView.visibility = View.GONE
            } else {
                nameTextView.text = localizedName
            }
            if (localizedMotto.isNullOrEmpty()) {
                mottoTextView.visibility = View.GONE
            } else {
                mottoTextView.text = localizedMotto
            }
            // Clears any earlier bitmap before loading. With no URL, Glide.clear cancels any load
            // still pending for this view.
            contactAvatarImageView.setImageBitmap(null)
            val avatarUrl = contactItem.avatarUrl
            if (avatarUrl.isNullOrEmpty()) {
                Glide.with(activity).clear(contactAvatarImageView)
            } else {
                Glide.with(activity).load(AvatarLoader.toGlideUrl(UrlEncoder.encode(avatarUrl))).a(com.bumptech.glide.f.g.a()).into(contactAvatarImageView)
            }
            // Derived from the current user's name, not the contact's, and set after the contact's
            // own background color, so it replaces that color.
            val avatarColor = ViewUtils.getAvatarColor(MyApplication.getContext(), username)
            contactAvatarImageView.setName(localizedName)
            contactAvatarImageView.setBackgroundColor(avatarColor)
            builder.setView(dialogView)
            dialogRef.element = builder.create()
            dialogRef.element?.show()
        }
        AnalyticsLogger.logSuggestedContactClick()
    }

    fun onEvent(event: StickerListEvent) {

        // The list and the view visibility are changed inside runOnUiThread, since views may only
        // be touched on the UI thread.
        activity.runOnUiThread {

            contacts = ArrayList<ContactItem>().apply {
                // Each member becomes a USER conversation item, and its timestamp is stored as a
                // String.
                event.members.forEach { add(ContactItem(ConversationType.USER.ordinal, it.displayTitle, it.lastMessage, it.key, it.avatarPath, it.isGroup, it.preview, it.badgeCount, it.timestamp.toString(), it.avatarColor)) }
            }

            updateVisibility()
        }

    }

    /**
     * An empty list only hides the strip; the adapter keeps whatever items it had before.
     */
    private fun updateVisibility() {
        if (contacts.isNotEmpty()) {
            rootLayout.visibility = View.VISIBLE
            adapter.setItems(contacts)
        } else {
            rootLayout.visibility = View.GONE
        }
    }

}
