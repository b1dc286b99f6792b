/*
 * Declares an empty final class with no members.
 */
package mobi.melteren.ott.logic.chat;

public final class ChatEventsStub {
}
