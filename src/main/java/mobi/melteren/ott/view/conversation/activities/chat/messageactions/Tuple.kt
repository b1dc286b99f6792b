package mobi.melteren.ott.view.conversation.activities.chat.messageactions

/**
 * Two values handed back together.
 */
class Tuple<A, B>(val first: A, val second: B)
