/*
 * Holds a chat id, the id of a last message and a list of message ids. Only the last two fields
 * are public.
 */
package mobi.melteren.ott.logic.jobs.chatbatch;

import java.util.ArrayList;

public final class ChatMessageBatch {
	private String chatId;
	public String lastMessageId;
	public ArrayList<String> messageIds;

	public ChatMessageBatch(String chatId, String lastMessageId, ArrayList<String> messageIds) {
		this.chatId = chatId;
		this.lastMessageId = lastMessageId;
		this.messageIds = messageIds;
	}

}
