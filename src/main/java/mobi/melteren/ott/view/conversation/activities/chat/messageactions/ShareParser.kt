package mobi.melteren.ott.view.conversation.activities.chat.messageactions

import android.content.Intent
import android.net.Uri
import mobi.melteren.ott.view.conversation.forward.ForwardType

/**
 * Reads what another app shared into a chat (ACTION_SEND or ACTION_SEND_MULTIPLE): its kind from
 * the MIME type, and either the text or the file uris.
 */
object ShareParser {
    class SharedContent(val type: ForwardType, val uris: List<Uri?>?, val text: String?)

    @JvmStatic
    fun parse(intent: Intent, action: String, type: String): SharedContent? {
        val forwardType = when {
            type.startsWith("text/") -> ForwardType.TEXT
            type.startsWith("image/") -> ForwardType.IMAGE
            type.startsWith("video/") -> ForwardType.VIDEO
            type.startsWith("audio/") -> ForwardType.AUDIO
            else -> ForwardType.FILE
        }
        return when (action) {
            Intent.ACTION_SEND -> {
                val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                SharedContent(forwardType, if (uri == null) null else listOf(uri), intent.getStringExtra(Intent.EXTRA_TEXT))
            }
            Intent.ACTION_SEND_MULTIPLE -> SharedContent(forwardType, intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM), null)
            else -> null
        }
    }
}
