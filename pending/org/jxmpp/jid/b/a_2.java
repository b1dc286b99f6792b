package org.jxmpp.jid.b;

import org.jxmpp.stringprep.XmppStringprepException;

/**
 * A {@link CharSequence} representing a XMPP domain part.
 * <p>This class is not meant to be instantiated directly, but should be construced via
 * {@link #a(String)}.</p>
 * <p>
 * A {@link a_2} is a {@link c} that is guaranteed to be non-empty and at most 1023 characters long.
 * </p>
 */
public final class a_2 extends c {
    private a_2(String localpart) {
        super(localpart);
    }

    /**
     * Returns the domain part for the input String, after dropping a single trailing '.' and passing
     * the result through {@link org.jxmpp.stringprep.a_2#b(String)}.
     *
     * @param inputDomain the input String.
     * @return the domain part.
     * @throws XmppStringprepException in case the input String is invalid.
     */
    public static a_2 a(String inputDomain) throws XmppStringprepException {
        // Null is rejected here with a checked exception, before the trailing-dot handling and
        // preparation see it.
        if (inputDomain == null)  {
            throw new XmppStringprepException(inputDomain, "Input 'domain' must not be null");
        }

        // Only one trailing dot is dropped: "example.com." becomes "example.com", but "a.."
        // becomes "a.". The length guard lets an empty input reach the check in b.
        if (inputDomain.length() > 0 && inputDomain.charAt(inputDomain.length() - 1) == '.') {
            // A single trailing '.' is removed before preparation
            String tmpDomain = inputDomain.substring(0, inputDomain.length() - 1);
            inputDomain = tmpDomain;
        }

        String domain = org.jxmpp.stringprep.a_2.b(inputDomain);
        // Checks the prepared result, so "." turns empty and is rejected.
        b(domain);
        return new a_2(domain);
    }
}
