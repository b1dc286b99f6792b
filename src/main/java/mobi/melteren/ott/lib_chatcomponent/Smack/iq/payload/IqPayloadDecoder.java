/*
 * Decodes an IQ reply's payload: the child XML's body text is Base64-decoded and parsed as JSON
 * into the requested type.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq.payload;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.UnparsedIQ;

public final class IqPayloadDecoder {

    public static <T> T decode(IQ iq, Class<T> klass) {
        // Only unparsed IQs carry raw child XML here; any other IQ class yields null.
        if (iq instanceof UnparsedIQ) {
            String body = BodyExtractor.extractBody(((UnparsedIQ) iq).getContent().toString());
            String decoded = body != null ? PayloadCodec.base64Decode(body) : null;
            if (decoded != null) {
                return PayloadCodec.fromJson(decoded, klass);
            }
        }
        return null;
    }
}
