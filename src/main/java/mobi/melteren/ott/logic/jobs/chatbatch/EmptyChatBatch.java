/*
 * Empty final class with no state; its type alone carries meaning.
 */
package mobi.melteren.ott.logic.jobs.chatbatch;

public final class EmptyChatBatch {
}
