/*
 * Peer-to-peer conversation search request that fixes the namespace to search:p2p:conv and hands
 * everything else to the base class.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_conversation;

public final class P2pConversationSearchIq extends SearchInConversationIq {

    public P2pConversationSearchIq(String conversationId, String searchText, int page) {
        super("search:p2p:conv", conversationId, searchText, page);
    }

}
