package mobi.melteren.ott.logic.links.events

/**
 * A call link resolved to the user id to open.
 */
class CallLinkEvent(val value: String?)

/**
 * A channel link resolved to the channel to open; label is the link's text.
 */
class ChannelLinkEvent(val channelId: String?, val label: String?)

/**
 * A party link resolved to the party to open.
 */
class PartyLinkEvent(val value: String?)

/**
 * A link could not be resolved; error is the text shown.
 */
class LinkErrorEvent(val error: String?)
