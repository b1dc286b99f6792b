/*
 * Describes a stream by its id, title and stream URL.
 */
package mobi.melteren.ott.logic.stream

class StreamItem(val id: String, val title: String, val streamURL: String)
