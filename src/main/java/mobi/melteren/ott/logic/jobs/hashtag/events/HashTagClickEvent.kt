package mobi.melteren.ott.logic.jobs.hashtag.events

/** A hashtag in a message was tapped; the chat searches for it. */
class HashTagClickEvent(@JvmField val hashTag: String)
