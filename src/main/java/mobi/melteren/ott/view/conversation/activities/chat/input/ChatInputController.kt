/*
 * Routes text-input calls to whichever box the current mode selects: the voice text box by
 * default, or the edit-message view once the mode is EDIT. Callers switch modes through setMode,
 * which also stops composing in the voice box when the mode returns to DEFAULT. InputPanel parks
 * the voice box's draft while an edit is under way. The sticker view and emoji popup are tracked
 * alongside, and their show and hide helpers tolerate unset references, except setStickerHeight.
 */
package mobi.melteren.ott.view.conversation.activities.chat.input

import android.view.View
import android.widget.LinearLayout
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.view.components.fragment.BaseActivity
import mobi.melteren.ott.view.conversation.activities.chat.ChatActivityBase
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPopup
import mobi.melteren.ott.view.conversation.search.ConversationTextBox
import mobi.melteren.ott.view.conversation.search.EditMessageView
import mobi.melteren.ott.view.conversation.search.TextBoxListener
import mobi.melteren.ott.view.conversation.search.VoiceTextBox

/**
 * Coordinates the default voice text box and the edit-message view.
 */
class ChatInputController(
    val activity: BaseActivity,
    baseChatView: ChatActivityBase,
    chatView: ChatActivityBase,
    groupType: ChatType,
) {

    /**
     * The cast throws if chatView does not also implement TextBoxListener.
     */
    val defaultBox: VoiceTextBox =
        VoiceTextBox(activity, baseChatView, chatView as TextBoxListener, groupType)

    var messageComposer: EditMessageView? = null
    var editMode: ConversationMode = ConversationMode.DEFAULT
    var emojiSticker: EmojiStickerPopup? = null
    var stickerView: View? = null

    /** Keeps the default box's draft aside while a message is being edited. */
    inner class InputPanel {
        private var savedText: String? = null

        /**
         * Calling this twice before restoreText replaces the saved draft with the now-empty text.
         */
        fun clearText() {
            savedText = defaultBox.text
            defaultBox.setText("")
        }

        fun restoreText() {
            // Restores only once, because savedText is cleared, so a second call leaves the box
            // alone.
            savedText?.let { defaultBox.setText(it) }
            savedText = null
        }
    }

    val inputPanel = InputPanel()

    /** Returns the active text box ([editBox] when in EDIT mode), else [defaultBox]. */
    fun currentBox(): ConversationTextBox = when (editMode) {
        // Throws in EDIT mode while messageComposer is unset.
        ConversationMode.EDIT -> messageComposer!!
        else -> defaultBox
    }

    /** Returns the root view of the active text box and stops any ongoing composing. */
    fun currentView(): View {
        if (editMode != ConversationMode.EDIT) {
            defaultBox.stopComposing()
        }
        return currentBox()!!.rootView
    }

    fun getText(): String = currentBox().text

    /**
     * Only resets emoji state on the active box, and the text is left as is.
     */
    fun clearText() {
        currentBox()!!.resetEmoji()
    }

    fun reset() {
        currentBox()!!.showKeyboard()
    }

    fun setActivity(activity: BaseActivity) {
        currentBox()!!.clearTextOnUiThread(activity)
    }

    fun setMode(editMode: ConversationMode) {
        this.editMode = editMode
        if (editMode == ConversationMode.DEFAULT) defaultBox.stopComposing()
    }

    /**
     * Needs stickerView set and laid out in a LinearLayout, otherwise this throws.
     */
    fun setStickerHeight(height: Int) {
        (stickerView!!.layoutParams as LinearLayout.LayoutParams).height = height
        showSticker()
    }

    fun dismissEmoji() {
        emojiSticker?.dismiss()
    }

    val isEmojiShowing: Boolean get() = emojiSticker?.isShowing == true

    fun hideSticker() {
        stickerView?.let { if (it.isShown) it.visibility = View.GONE }
    }

    private fun showSticker() {
        stickerView?.visibility = View.VISIBLE
    }

    /**
     * The sticker view is hidden only when the emoji popup was showing.
     */
    fun hideAll() {
        if (isEmojiShowing) {
            dismissEmoji()
            hideSticker()
        }
    }
}
