package org.jxmpp.jid.b;

import org.jxmpp.stringprep.XmppStringprepException;

/**
 * A {@link CharSequence} representing a XMPP localpart. It is the part in front of the '@'.
 * <p>
 * This class is not meant to be instantiated directly, but should be construced via
 * {@link #a(String)}.
 * </p>
 * <p>
 * A {@link b_2} is a {@link c} that is guaranteed to be a valid XMPP localpart.
 * </p>
 */
public final class b_2 extends c {
    private b_2(String localpart) {
        super(localpart);
    }

    /**
     * Returns the localpart for the input String, passed through {@link org.jxmpp.stringprep.a_2#a(String)}.
     *
     * @param localpart the input String.
     * @return the localpart.
     * @throws XmppStringprepException in case the input String is invalid.
     */
    public static b_2 a(String localpart) throws XmppStringprepException {
        // There is no null check here, unlike the domain factory. Preparation runs first, so the
        // limits apply to the prepared form.
        String localPartPrep = org.jxmpp.stringprep.a_2.a(localpart);
        // Rejects an empty or over-1023-character result.
        b(localPartPrep);
        return new b_2(localPartPrep);
    }
}
