package mobi.melteren.ott.logic.jobs.channel.events

import mobi.melteren.ott.logic.event.LogicException

/**
 * Events of the channel screen's own requests (leave, interactive messages, inline buttons) and of
 * its channel's state.
 */

/** The user has left the channel. */
class ChannelLeftEvent(val channelId: String)

/** Leaving the channel failed. */
class ChannelLeaveErrorEvent(cause: Throwable) : LogicException(cause)

/** The channel's info was changed on the server. */
class ChannelUpdateSuccessEvent(val channelId: String)

/** Changing the channel's info failed. */
class ChannelUpdateErrorEvent(cause: Throwable) : LogicException(cause)

/** Who may send in the channel has changed. */
class ChannelPermissionsChangedEvent(val channelId: String)

/** A bot's inline button was pressed in a message of receiverName. */
class InlineButtonResultEvent(val receiverName: String, val buttonId: String, val buttonText: String)

/** An inline button asks to send its sticker (buttonId, the sticker's complete id) in reply to the message parentId. */
class InlineStickerEvent(val buttonId: String, val parentId: String, val finalCatNum: Int, val finalAlphaNum: Int, val finalStickerNum: Int)
