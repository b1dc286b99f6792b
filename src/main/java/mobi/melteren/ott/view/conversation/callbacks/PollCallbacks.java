package mobi.melteren.ott.view.conversation.callbacks;

/**
 * Poll rows receive the chat screen under this type; no member is called through it yet.
 */
public interface PollCallbacks {
}
