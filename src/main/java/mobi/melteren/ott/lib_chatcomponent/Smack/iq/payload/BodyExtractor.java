/*
 * Pulls the text of a body element out of an XML string with a pull parser, returning null if
 * there is none or parsing fails before one is found.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq.payload;

import java.io.IOException;
import java.io.StringReader;

import mobi.melteren.componentsutils.model.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class BodyExtractor {

    static String extractBody(String xml) {
        String body = null;
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // Matches by name at any depth; if several body elements appear, the last
                        // one's text wins since each overwrites body.
                        if (parser.getName().equals("body")) {
                            body = parser.nextText();
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // Errors are logged, not thrown; any body text read before the error is still
            // returned.
            Logger.error(e);
        }
        return body;
    }
}
