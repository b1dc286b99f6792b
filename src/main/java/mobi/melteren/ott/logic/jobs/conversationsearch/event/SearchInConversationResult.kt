/*
 * Event carrying a position and the message ids from a conversation search.
 */
package mobi.melteren.ott.logic.jobs.conversationsearch.event

import mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_conversation.MessageId

public class SearchInConversationResult(val position: Int, val messageIds: MutableList<MessageId>)
