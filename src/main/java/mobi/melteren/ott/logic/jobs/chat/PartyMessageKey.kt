/*
 * Holds a party, message id and timestamp; the party has no public getter.
 */
package mobi.melteren.ott.logic.jobs.chat

class PartyMessageKey(private val party: String, val messageId: String, val timestamp: Long) {

}
