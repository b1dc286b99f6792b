/*
 * Provides a simple preparation strategy: a() creates one shared instance on first use and passes
 * it to org.jxmpp.stringprep.a_2.a on every call. Localparts are lower-cased in the US locale and
 * then rejected if they contain any of nine forbidden characters. Domains are only lower-cased,
 * and resources are returned unchanged.
 */
package org.jxmpp.stringprep.a;

import java.util.Locale;

import org.jxmpp.stringprep.XmppStringprepException;
import org.jxmpp.stringprep.b_2;

/**
 * Simple preparation: lower-cases parts and rejects forbidden characters in the localpart.
 *
 */
public final class a_2 implements b_2 {
    private static a_2 a;
    
    private static final char[] b = {
            '"', '&', '\'', '/', ',', '<', '>', '@', ' '
    };
    
    public static void a() {
        if (a == null) {
            a = new a_2();
        }
        org.jxmpp.stringprep.a_2.a(a);
    }
    
    private a_2() {}

    @Override
    public final String a(String origInput) throws XmppStringprepException {
        // Lower-casing happens before the check, so "Bob" is tested as "bob". The exception
        // reports the lowered input, not origInput.
        String input = b(origInput);
        for (char c : input.toCharArray()) {
            for (char forbiddenChar : b) {
                if (c == forbiddenChar) {
                    throw new XmppStringprepException(input, "Localpart must not contain '" + forbiddenChar + "'");
                }
            }
        }

        return input;
    }

    @Override
    public final String b(String origInput) {
        return origInput.toLowerCase(Locale.US);
    }

    @Override
    public final String c(String origInput) {
        return origInput;
    }
}
