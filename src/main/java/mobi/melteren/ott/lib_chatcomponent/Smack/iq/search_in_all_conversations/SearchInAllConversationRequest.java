/*
 * Builds the get IQ sent to search in namespace search:all:conv, carrying the search text and
 * fixed paging options.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_all_conversations;

import mobi.melteren.ott.lib_chatcomponent.Smack.iq.base.BaseIq;

import org.jivesoftware.smack.packet.IQ;

public final class SearchInAllConversationRequest extends BaseIq {

    /**
     * Holds the search text; SearchClient passes its query here.
     */
    private String conversation;
    private int page = 1;
    private int maxBody = 200;


    public SearchInAllConversationRequest(String conversation) {
        super("query", "search:all:conv");
        this.conversation = conversation;
    }

    @Override
    public final void configure() {
        super.initRequest(IQ.Type.get, "search");
    }

    @Override
    public final IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {
        // The builder starts inside the open query tag, so it must be closed first. For query hi
        // the child XML is <conv>hi</conv><response page="1" max-body="200" type="json"/>.
        xml.rightAngleBracket();
        xml.element("conv", this.conversation);
        xml.halfOpenElement("response")
                .attribute("page", page)
                .attribute("max-body", maxBody)
                .attribute("type", "json")
                .closeEmptyElement();

        return xml;
    }
}
