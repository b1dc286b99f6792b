/*
 * Serializable record of a chat item's event type, direction and chat type, together with the
 * event's text.
 */
package mobi.melteren.ott.view.conversation.event2

import java.io.Serializable

import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.DirectionType
import mobi.melteren.ott.provider.enums.EventType

class ChatItemModel(@JvmField val eventType: EventType, @JvmField val directionType: DirectionType, @JvmField val groupType: ChatType, private val event: String) : Serializable
