/*
 * Holds a channel id, its enabled flag and an optional, nullable label.
 */
package mobi.melteren.ott.logic.h.models

class ChannelInfo2(val channelId: String, val enabled: Boolean, val label: String?)
