/*
 * Channel message parameters, where isDelivered is true only when deliveryStatus equals 1.
 */
package mobi.melteren.ott.logic.jobs.channel

class ChannelMessageRequest(val channelId: String, val isPinned: Boolean, deliveryStatus: Int, val messageId: String) {
    val isDelivered: Boolean = deliveryStatus == 1
}
