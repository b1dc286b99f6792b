package mobi.melteren.ott.logic.jobs.channelpost.events

import mobi.melteren.ott.logic.event.LogicException

/** The channel can no longer be shown (it was closed or removed). */
class ChannelClosedEvent(val channelId: String)

/** A post to the channel failed. */
class ChannelPostErrorEvent(cause: Throwable) : LogicException(cause)
