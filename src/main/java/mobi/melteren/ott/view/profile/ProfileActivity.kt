/*
 * Shows the profile of a conversation. onCreate reads the conversation id, chat type and chat-fab
 * flag from the launching intent. It picks one fragment for each chat type, passes the same three
 * values to it as arguments and puts it in R.id.fragment_main. When request 18 comes back with
 * RESULT_OK, the activity passes that result on and closes. Each onEvent overload hands its event
 * to ExploreChannelNavigator; nothing in this class calls them.
 */
package mobi.melteren.ott.view.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import mobi.melteren.componentsutils.ui.ActivityUi
import mobi.melteren.ott.R
import mobi.melteren.ott.logic.h.models.ChannelIdHolder
import mobi.melteren.ott.logic.h.models.ChannelInfo2
import mobi.melteren.ott.logic.h.models.ItemIdHolder
import mobi.melteren.ott.logic.h.models.JoinLinkResult
import mobi.melteren.ott.logic.h.models.StringHolderF
import mobi.melteren.ott.logic.h.models.StringHolderM
import mobi.melteren.ott.logic.h.models.ThrowableWrapperH
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.logic.stream.CategoryList
import mobi.melteren.ott.logic.stream.StreamConstants
import mobi.melteren.ott.logic.stream.StreamItem
import mobi.melteren.ott.provider.enums.ChatType as GroupType
import mobi.melteren.ott.view.components.fragment.BaseActivity
import mobi.melteren.ott.view.components.toolbar.ToolbarFragment2
import mobi.melteren.ott.view.conversation.holders.setBackgroundColor
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.ExploreChannelNavigator
import mobi.melteren.ott.view.profile.channel.ChannelProfileFragment
import mobi.melteren.ott.view.profile.channel.GroupInfoFragment
import mobi.melteren.ott.view.profile.channel.UserProfileFragment

@Suppress("UNUSED")
class ProfileActivity : BaseActivity() {
    companion object {
    }
    private var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        toolbar = findViewById(R.id.toolbar)
        // Both the window background and the status bar colour come from the current
        // UIThemeManager instance.
        setBackgroundColor(UIThemeManager.getmInstance().recycler_view_background_color)
        ActivityUi.setStatusBarColor(window, UIThemeManager.getmInstance().primary_dark_color)
        // Without extras the activity closes at once and shows no fragment.
        if (intent != null && intent.extras != null) {
            val KeyConversationId = intent.extras!!.getString("KEY_CONVERSATION_ID")
            // The extra must hold a ChatType; if it is missing or of another type, the cast
            // throws.
            val groupType = intent.extras!!.get("KEY_GROUP_TYPE") as GroupType
            val showChatFab = intent.extras!!.getBoolean("KEY_IS_SHOW_CHAT_FAB", true)
            var fragment: ToolbarFragment2? = null
            // Any other chat type leaves fragment null, so the !! further down throws.
            when (groupType) {
                GroupType.SINGLE -> {
                    fragment = UserProfileFragment()
                }
                GroupType.GROUP -> {
                    fragment = GroupInfoFragment()
                }
                GroupType.CHANNEL -> {
                    fragment = ChannelProfileFragment()
                }
                else -> {
                }
            }
            // The fragment gets the three values under the same keys as the intent used.
            val arguments = Bundle()
            arguments.putSerializable("KEY_GROUP_TYPE", groupType)
            arguments.putString("KEY_CONVERSATION_ID", KeyConversationId)
            arguments.putBoolean("KEY_IS_SHOW_CHAT_FAB", showChatFab)
            fragment?.arguments = arguments
            // replace swaps out any fragment already in the container, including one restored
            // after a recreate.
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_main, fragment!!)
            transaction.commit()
        } else {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When request 18 returns OK, this activity reports OK to its own caller and closes; super
        // still runs after that.
        if (requestCode == 18) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed and sets the slide-out-to-the-right animation for the
        // closing screen.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right)
    }


    fun onEvent(event: JoinLinkResult) {
        ExploreChannelNavigator.navigate(this, event)
    }

    fun onEvent(event: StringHolderM) {
        ExploreChannelNavigator.navigate(this, event)
    }

    fun onEvent(event: ChannelInfo2) {
        ExploreChannelNavigator.navigate(this, event)
    }

    fun onEvent(event: StringHolderF) {
        ExploreChannelNavigator.navigate(this, event)
    }

    fun onEvent(event: StreamItem) {
        ExploreChannelNavigator.navigate(this, event)
    }

    /**
     * Passes no data from the event; only this activity goes to the navigator.
     */
    fun onEvent(event: StreamConstants) {
        ExploreChannelNavigator.navigate(this)
    }

    /**
     * Only the list's categories are passed on.
     */
    fun onEvent(event: CategoryList) {
        ExploreChannelNavigator.navigate(this, event.categories)
    }

    fun onEvent(event: ThrowableWrapperH) {
        ExploreChannelNavigator.navigate(this, event)
    }

    fun onEvent(event: ChannelIdHolder) {
        // navigationTarget() returns this activity, so these two calls work like the ones above.
        ExploreChannelNavigator.navigate(navigationTarget(), event)
    }

    fun onEvent(event: ItemIdHolder) {
        ExploreChannelNavigator.navigate(navigationTarget(), event)
    }

    /** The activity the link opens from. */
    private fun navigationTarget(): Activity = this
}
