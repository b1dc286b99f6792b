/*
 * Group conversation search request that fixes the namespace to search:group:conv and passes
 * everything else to the base class.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_conversation;

public final class GroupConversationSearchIq extends SearchInConversationIq {

    public GroupConversationSearchIq(String conversationId, String searchText, int page) {
        super("search:group:conv", conversationId, searchText, page);
    }

}
