/*
 * Builds a search IQ whose query element, in the namespace the subclass passes, holds the
 * conversation and search text plus a page request.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_conversation;

import mobi.melteren.ott.lib_chatcomponent.Smack.iq.base.BaseIq;

public class SearchInConversationIq extends BaseIq {

    private String searchText;
    private int page;
    private String conversationId;

    public SearchInConversationIq(String namespace, String conversationId, String searchText, int page) {
        super("query", namespace);
        this.searchText = searchText;
        this.page = page;
        this.conversationId = conversationId;
    }

    @Override
    public final void configure() {
        super.initRequest(Type.get, "search");
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // Ends the opening query tag so the elements below nest inside it.
        xml.rightAngleBracket();

        // escape turns XML-special characters such as < or & in the user's text into entities, so
        // they cannot break the stanza.
        xml.halfOpenElement("conv").attribute("id", conversationId).rightAngleBracket()
                .escape(searchText).closeElement("conv");

        // With page 3 this writes <response page="3" type="json"/>.
        xml.halfOpenElement("response").attribute("page", page).attribute("type", "json").closeEmptyElement();

        return xml;
    }

}
