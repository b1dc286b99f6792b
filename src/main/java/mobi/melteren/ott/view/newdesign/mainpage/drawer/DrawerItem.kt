/*
 * Lists the entries of the main navigation drawer menu, each with a numeric type, a drawable icon
 * and whether a divider is drawn with it.
 */
package mobi.melteren.ott.view.newdesign.mainpage.drawer

import mobi.melteren.ott.R

enum class DrawerItem(val type: Int, val icon: Int, val withDivider: Boolean) {

    /**
     * Declaration order, not the type numbers, sets the row order, since buildMenuItems walks
     * values() and numbers rows from 0.
     */
    CREATE_GROUP_CONVERSATION(102,
            R.drawable.ic_new_group_conversation, false),

    CREATE_CHANNEL(103,
            R.drawable.ic_new_channel, false),

    CONTACTS(110,
            R.drawable.ic_contact_list, false),

    STICKER_MARKET(106,
            R.drawable.ic_shopping, true),

    CALL(107,
            R.drawable.ic_action_communication_call, false),

    SETTINGS(108,
            R.drawable.ic_settings, true),

    SUPPORT(111,
            R.drawable.ic_support, false)
}
