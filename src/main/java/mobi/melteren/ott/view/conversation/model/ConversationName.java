/*
 * Wraps a conversation name that is set once at construction and read through getName.
 */
package mobi.melteren.ott.view.conversation.model;

public final class ConversationName {
    private String name;

    public ConversationName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
