/*
 * Sends search IQ requests over the held XMPP connection and turns the replies into response
 * models. Each public method builds a request IQ and passes it to sendRequest, which sends it and
 * blocks for the matching reply. The method then hands that reply to IqPayloadDecoder, which
 * extracts the Base64 JSON body. A reply that never arrives within the default reply timeout
 * surfaces as null, an error reply as IQErrorException, and a lost connection as
 * NotConnectedException.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq;

import mobi.melteren.ott.lib_chatcomponent.Smack.iq.payload.IqPayloadDecoder;
import mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_all_conversations.SearchInAllConversationRequest;
import mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_all_conversations.SearchInAllConversationResponse;
import mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_channels.SearchInChannelsRequest;
import mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_channels.SearchInChannelsResponse;
import mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_channels.base.ChannelSearchItem;
import mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_conversation.ChannelConversationSearchIq;
import mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_conversation.GroupConversationSearchIq;
import mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_conversation.P2pConversationSearchIq;
import mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_conversation.SearchInConversationResponse;
import mobi.melteren.ott.lib_chatcomponent.exceptions.IQErrorException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public final class SearchClient {

    /**
     * Must be assigned before any search; sendRequest dereferences it without a null check.
     */
    public XMPPTCPConnection connection;

    private IQ sendRequest(IQ request) throws InterruptedException, IQErrorException, NotConnectedException {
        StanzaCollector collector;
        try {
            // The collector for the reply to this stanza id is registered before the request is
            // sent, so a quick reply is not missed; Smack's NotConnectedException is rewrapped as
            // the library's own.
            collector = connection.createStanzaCollectorAndSend(request);
        } catch (SmackException.NotConnectedException e) {
            throw new NotConnectedException(e);
        }
        // Blocks up to the default reply timeout; null here means no reply came in time.
        IQ response = (IQ) collector.nextResult(SmackConfiguration.getDefaultReplyTimeout());
        // Unregisters the collector once a reply or the timeout has been reached, before the error
        // check can throw.
        collector.cancel();
        // Only error-type replies throw; a null or result reply is returned as is.
        if (response != null && response.getType().equals(IQ.Type.error)) {
            XMPPError xmppError = response.getError();
            // Stays empty when the error reply carries no error element.
            String msg = "";
            if (xmppError != null) {
                msg = xmppError.toString();
            }
            throw new IQErrorException(msg);
        }
        return response;
    }

    // Searches channels by name; the reply body is a JSON array of channel items
    public final SearchInChannelsResponse searchInChannels(String query) throws InterruptedException, IQErrorException, NotConnectedException {
        IQ result = sendRequest(new SearchInChannelsRequest(query));
        if (result != null) {
            // A missing body or unparseable JSON gives a null array, yet it is still wrapped, so
            // this method returns null only on a timeout.
            ChannelSearchItem[] searchInChannelsResponse = IqPayloadDecoder.decode(result, ChannelSearchItem[].class);
            return new SearchInChannelsResponse(searchInChannelsResponse);
        }
        return null;
    }

    /**
     * Sends the channel conversation search IQ; page is passed through unchanged.
     */
    public final SearchInConversationResponse searchInChannel(String conversationId, String query, int page) throws InterruptedException, IQErrorException, NotConnectedException {
        IQ result = sendRequest(new ChannelConversationSearchIq(conversationId, query, page));
        if (result != null) {
            // The decoded object is returned directly, so null here means either a timeout or an
            // undecodable body; searchInGroup and searchInSingle behave the same.
            return IqPayloadDecoder.decode(result, SearchInConversationResponse.class);
        }
        return null;
    }

    /**
     * Sends the group conversation search IQ.
     */
    public final SearchInConversationResponse searchInGroup(String conversationId, String query, int page) throws InterruptedException, IQErrorException, NotConnectedException {
        IQ result = sendRequest(new GroupConversationSearchIq(conversationId, query, page));
        if (result != null) {
            return IqPayloadDecoder.decode(result, SearchInConversationResponse.class);
        }
        return null;
    }

    /**
     * Sends the p2p conversation search IQ.
     */
    public final SearchInConversationResponse searchInSingle(String conversationId, String query, int page) throws InterruptedException, IQErrorException, NotConnectedException {
        IQ result = sendRequest(new P2pConversationSearchIq(conversationId, query, page));
        if (result != null) {
            return IqPayloadDecoder.decode(result, SearchInConversationResponse.class);
        }
        return null;
    }

    /**
     * Paging is fixed by the request at page 1 with max-body 200; null means a timeout or an
     * undecodable body.
     */
    public final SearchInAllConversationResponse searchInAllConversations(String query) throws InterruptedException, IQErrorException, NotConnectedException {
        IQ result = sendRequest(new SearchInAllConversationRequest(query));
        if (result != null) {
            return IqPayloadDecoder.decode(result, SearchInAllConversationResponse.class);
        }
        return null;
    }
}
