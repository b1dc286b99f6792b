/*
 * Wraps a single channel id string in an immutable holder object.
 */
package mobi.melteren.ott.logic.h.models

class ChannelIdHolder(val id: String)
