/*
 * Channel conversation search request that fixes the namespace to search:channel:conv and passes
 * everything else to the base class.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_conversation;

public final class ChannelConversationSearchIq extends SearchInConversationIq {
    public ChannelConversationSearchIq(String conversationId, String searchText, int page) {
        super("search:channel:conv", conversationId, searchText, page);
    }
}
