/*
 * Holds a dialog's type and the last message id sent for it in a pull request.
 */
package mobi.melteren.ott.logic.pullmessages

import mobi.melteren.ott.provider.enums.DialogType

class DialogEntry(
    val dialogType: DialogType,
    val lastMessageId: String
)
