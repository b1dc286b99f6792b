/*
 * Base for request IQs; construction calls configure, whose initRequest sets type, recipient and a
 * stanza id signed from eight random UUID characters.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq.base;

import java.util.UUID;

import mobi.melteren.componentsutils.signing.Signer;

import org.jivesoftware.smack.packet.IQ;

public abstract class BaseIq extends IQ {


    public BaseIq(String element, String namespace) {
        super(element, namespace);
        // Runs before subclass field initializers, so configure can't rely on subclass fields.
        configure();
    }

    protected abstract void configure();

    protected final void initRequest(IQ.Type type, String to) {
        this.setType(type);
        this.setTo(to);
        this.setStanzaId(Signer.buildSignature(UUID.randomUUID().toString().substring(0, 8)));
    }
}
