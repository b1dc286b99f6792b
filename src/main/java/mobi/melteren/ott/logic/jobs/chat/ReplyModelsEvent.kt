package mobi.melteren.ott.logic.jobs.chat

import mobi.melteren.ott.provider.conversations.ConversationSummary

/**
 * Summaries of the messages replied to, by message id, for the reply previews of the rows.
 */
class ReplyModelsEvent(val replyModels: HashMap<String, ConversationSummary>)
