package mobi.melteren.ott.view.conversation.activities.chat

import android.content.Intent
import android.view.Gravity
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast
import mobi.melteren.ott.R
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.jobs.channelsearch.event.PaymentSummary
import mobi.melteren.ott.logic.jobs.payment.PaymentType
import mobi.melteren.ott.logic.jobs.payment.StartPaymentJob
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base.PaymentModule
import mobi.melteren.ott.view.components.dialog.ComponentFragment
import mobi.melteren.ott.view.components.mediacaption.MediaCaptionActivity
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks
import mobi.melteren.ott.view.conversation.callbacks.PollCallbacks
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks
import mobi.melteren.ott.view.conversation.activities.BaseActivity
import mobi.melteren.ott.view.conversation.activities.chat.input.ChatInputController
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions
import mobi.melteren.ott.view.conversation.activities.chat.messageactions.ShareParser
import mobi.melteren.ott.view.conversation.bot.BotPaneCallback
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPopup
import mobi.melteren.ott.view.conversation.forward.ForwardMapper
import mobi.melteren.ott.view.conversation.forward.ForwardType
import mobi.melteren.ott.view.conversation.holders.ConversationEventListener
import mobi.melteren.ott.view.conversation.ptt.RecordViewCallback
import mobi.melteren.ott.view.conversation.search.TextBoxListener
import mobi.melteren.ott.view.tools.ResourceUtils

/**
 * Base for chat screens. It takes the launching intent in its constructor; handleShareIntent reads
 * shared content only from that intent.
 */
abstract class ChatActivityBase protected constructor(val intent: Intent?) : BaseActivity(), ComponentFragment.DialogHostCallback, ChatCallbacks, VoteCallbacks, PollCallbacks, ChatListener, RecordViewCallback, TextBoxListener, BotPaneCallback, ConversationEventListener, EmojiStickerPopup.Listener {

    private var initialized = false

    protected lateinit var textBox :
            ChatInputController

    @JvmField
    var conversationId: String? = null

    /**
     * Handles content shared from another app through the KEY_SHARE_INTENT extra:
     * text goes to the text box, a single image or video opens the caption screen,
     * other files are sent directly.
     */
    private fun handleShareIntent() {
        if (intent != null) {
            if (intent.extras != null) {
                if (intent.extras!!.containsKey("KEY_SHARE_INTENT")) {
                    // A missing or null parcelable ends handling here, so nothing is loaded or
                    // sent.
                    val source = intent.extras!!.getParcelable<Intent>("KEY_SHARE_INTENT") ?: return
                    val action = source.action
                    val type = source.type
                    if (type != null) {
                        // Both action and type come from the shared intent. A null type skips
                        // parsing entirely, but a null action with a non-null type throws here.
                        val forwardViewModel = ShareParser.parse(source, action!!, type)
                        if (forwardViewModel != null) {
                            val forwardType = forwardViewModel.type
                            val uris = forwardViewModel.uris
                            // Text is handled only when the share carries no URIs; a TEXT share
                            // that has URIs falls through to the file loop below.
                            if (uris == null && forwardType == ForwardType.TEXT) {
                                var text = forwardViewModel.text
                                // Shared text is cut to its first 4000 characters, so a
                                // 5000-character share loads only characters 0 to 3999.
                                if (text != null && text.length > 4000) {
                                    text = text.substring(0, 4000)
                                }
                                if (text != null) {
                                    loadSharedText(text)
                                }
                            } else if (uris != null && uris.size == 1 && forwardType == ForwardType.IMAGE) {
                                val uri2 = uris[0].toString()
                                if (uri2 != null) {
                                    val intent = Intent(hostActivity, MediaCaptionActivity::class.java)
                                    intent.putExtra("KEY_PATH_SHARE_VIDEO", getPathFromUri(uri2))
                                    intent.putExtra("KEY_IS_SHARE_VIDEO", true)
                                    intent.putExtra("EXTRA_SELECTOR_TITLE", ResourceUtils.getString(R.string.send_to) + " " + headerText)
                                    startIntentForResult(intent, 215)
                                    overrideTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left)
                                }
                            } else if (uris != null && uris.size == 1 && forwardType == ForwardType.VIDEO) {
                                val uri2 = uris[0].toString()
                                if (uri2 != null) {
                                    val intent = Intent(hostActivity, MediaCaptionActivity::class.java)
                                    // Only the video branch passes the conversation id and a
                                    // selection limit of 10.
                                    intent.putExtra("KEY_PEER_PARTY", conversationId)
                                    intent.putExtra("KEY_PATH_SHARE_VIDEO", getPathFromUri(uri2))
                                    intent.putExtra("KEY_IS_SHARE_VIDEO", true)
                                    intent.putExtra("EXTRA_MAX_PHOTO_SELECT_COUNT", 10)
                                    intent.putExtra("EXTRA_SELECTOR_TITLE", ResourceUtils.getString(R.string.send_to) + " " + headerText)
                                    startIntentForResult(intent, 215)
                                    overrideTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left)
                                }
                            } else if (uris != null) {
                                for (uri in uris) {
                                    if (uri != null) {
                                        val uri2 = uri.toString()
                                        if (uri2 != null) {
                                            sendFileWithType(getPathFromUri(uri2), "", ForwardMapper.toFileType(forwardType), null, true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Defers share handling by 100 ms and returns the result of postDelayed2 to the caller.
     */
    private fun handleShareIntentDelayed(): Boolean {
        return MessageActions.postDelayed2(Runnable { handleShareIntent() }, 100)
    }

    private fun postAfterDelay() {
        // This only sets the flag once; calling it again has no further effect.
        if (!initialized) {
            initialized = true
        }
    }

    /**
     * The measured layout height is applied to the input controller first and then to the popup,
     * so both use the same value before the popup is shown at the bottom of root.
     */
    private fun showStickerPopup(root: RelativeLayout) {
        val height = measureLayoutHeight()
        textBox.setStickerHeight(height)
        val inputController = textBox
        if (inputController.emojiSticker != null) {
            inputController.emojiSticker?.height = height
        }
        // The popup is re-checked before each call. If emojiSticker is null, every step is skipped
        // and nothing is shown.
        if (inputController.emojiSticker != null) {
            inputController.emojiSticker?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
        if (inputController.emojiSticker != null) {
            inputController.emojiSticker?.showAtLocation(root, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * Shows a toast when no payment modules are given. Otherwise it picks the first supported
     * module in array order.
     */
    private fun sendPayment(paymentSummery: PaymentSummary, paymentPresenterClassNameTransaction: String, paymentPresenterClassNameResult: String?, modules: Array<PaymentModule>?) {
        if (modules == null || modules.isEmpty()) {
            Toast.makeText(getAppCompatActivity(), ResourceUtils.getString(R.string.at_the_moment_there_is_no_possibility_of_payment), Toast.LENGTH_SHORT).show()
        } else {
            var paymentModule: PaymentModule = PaymentModule.OTHER
            // The loop stops at the first PARSIANMPL4FACTOR or PARSIANMPL entry, so for
            // [PARSIANMPL, PARSIANMPL4FACTOR] it picks PARSIANMPL. Other modules leave OTHER,
            // which leads to the toast below.
            for (module in modules) {
                if (module == PaymentModule.PARSIANMPL4FACTOR) {
                    paymentModule = PaymentModule.PARSIANMPL4FACTOR
                    break
                } else {
                    if (module == PaymentModule.PARSIANMPL) {
                        paymentModule = PaymentModule.PARSIANMPL
                        break
                    }
                }
            }
            if (paymentModule == PaymentModule.PARSIANMPL4FACTOR || paymentModule == PaymentModule.PARSIANMPL) {
                // The job takes its type, description and image URL from the summary, and its
                // payment type is always ChannelPayment.
                val startPaymentJob = StartPaymentJob(paymentPresenterClassNameTransaction, paymentPresenterClassNameResult, paymentModule, PaymentType.ChannelPayment, paymentSummery.type, paymentSummery.description, paymentSummery.imageUrl)
                JobDispatcher.removeJob(startPaymentJob)
            } else {
                Toast.makeText(getAppCompatActivity(), ResourceUtils.getString(R.string.at_the_moment_there_is_no_possibility_of_payment), Toast.LENGTH_SHORT).show()
            }
        }
    }

}
