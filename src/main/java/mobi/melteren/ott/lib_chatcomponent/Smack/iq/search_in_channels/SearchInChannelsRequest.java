/*
 * Builds the get IQ sent to search in namespace search:channel:name, carrying a channel name and
 * page.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_channels;

import mobi.melteren.ott.lib_chatcomponent.Smack.iq.base.BaseIq;

import org.jivesoftware.smack.packet.IQ;

public final class SearchInChannelsRequest extends BaseIq {

    private String channelName;
    /**
     * This initializer runs after the BaseIq constructor and is then replaced by 1, so every
     * request asks for page 1.
     */
    private int page = 0;


    public SearchInChannelsRequest(String channelName) {
        super("query", "search:channel:name");
        this.channelName = channelName;
        page = 1;
    }

    @Override
    public final void configure() {
        super.initRequest(IQ.Type.get, "search");
    }

    @Override
    public final IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {
        // For name news the child XML is <name>news</name><response page="1" type="json"/>.
        xml.rightAngleBracket();
        xml.element("name", this.channelName);
        xml.halfOpenElement("response")
                .attribute("page", page)
                .attribute("type", "json")
                .closeEmptyElement();

        return xml;
    }
}
