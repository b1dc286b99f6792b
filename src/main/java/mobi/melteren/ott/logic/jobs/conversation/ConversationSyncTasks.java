/*
 * Declares a package-private class with no members.
 */
package mobi.melteren.ott.logic.jobs.conversation;

final class ConversationSyncTasks {
}
