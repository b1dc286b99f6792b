/*
 * Extension helpers switch menu item visibility on and off, one item at a time or in batches, and
 * a wrapper opens a conversation through ActivityNavigator.
 */
package mobi.melteren.ott.view.conversation.activities.header

import android.app.Activity
import android.view.MenuItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.view.tools.ActivityNavigator

fun MenuItem.showMenuItem() {
    isVisible = true
}

fun MenuItem.hideMenuItem() {
    isVisible = false
}

// Shows every given item
fun showMenuItems(vararg menuItems: MenuItem) {
    for (item: MenuItem in menuItems) {
        item.showMenuItem()
    }
}

// Hides every given item
fun hideMenuItems(vararg menuItems: MenuItem) {
    for (item in menuItems) {
        item.hideMenuItem()
    }
}

/**
 * Passes all four arguments unchanged to ActivityNavigator.openConversation.
 */
fun showConversationDialog(activity: Activity, groupType: ChatType, party: String, title: String) {
    ActivityNavigator.openConversation(activity, groupType, party, title)
}
