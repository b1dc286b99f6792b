package org.jxmpp.jid.b;

/**
 * A {@link CharSequence} representing a XMPP resource part.
 * <p>
 * This class is not meant to be instantiated directly, but should be construced via
 * {@link #a(String)}.
 * </p>
 * <p>
 * A {@link d} is a {@link c} that is guaranteed to be non-empty and at most 1023 characters long.
 * </p>
 */
public final class d extends c {
    /**
     * Shared instance with empty text, built through the constructor rather than the factory.
     */
    public static final d a = new d("");
    private d(String resourcepart) {
        super(resourcepart);
    }

    /**
     * Returns the resource part for the input String, passed through {@link org.jxmpp.stringprep.a_2#c(String)}.
     *
     * @param resourcepart the input String.
     * @return the resource part.
     */
    public static d a(String resourcepart) {
        // No exception is declared here, yet b can still throw XmppStringprepException undeclared.
        String resourcePartPrep = org.jxmpp.stringprep.a_2.c(resourcepart);
        b(resourcePartPrep);
        return new d(resourcePartPrep);
    }
}
