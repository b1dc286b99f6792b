/*
 * Read-only holder pairing a party with a single message id.
 */
package mobi.melteren.ott.logic.jobs.chat

class PartyMessagePair(val party: String, val messageId: String) {

}
