package org.jxmpp.jid.b;

import java.io.Serializable;

import org.jxmpp.stringprep.XmppStringprepException;

/**
 * Base class of the JID parts, a {@link CharSequence} wrapping the prepared part String.
 */
public abstract class c implements Serializable, CharSequence {
    /**
     * The prepared text; length, charAt, subSequence, toString, equals and hashCode all delegate
     * to it.
     */
    private final String a;

    protected c(String value) {
        this.a = value;
    }

    @Override
    public final int length() {
        return this.a.length();
    }

    @Override
    public final char charAt(int index) {
        return this.a.charAt(index);
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        return this.a.subSequence(start, end);
    }

    @Override
    public final String toString() {
        return this.a;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Compares by text with other.toString(), so any object with the same text matches, not
        // only parts of the same class.
        return this.a.equals(other.toString());
    }

    @Override
    public final int hashCode() {
        return this.a.hashCode();
    }

    /**
     * Counts UTF-16 chars, and the length limit is checked before emptiness. The checked
     * XmppStringprepException leaves through sneakyThrow, so callers need no throws clause.
     */
    protected static void b(String emptyPart) {
        // A part must not be empty and not longer than 1023 characters
        char[] tmpChars = emptyPart.toCharArray();
        if (tmpChars.length > 1023) {
            throw sneakyThrow(new XmppStringprepException(emptyPart, "Given string is longer then 1023 bytes"));
        }

        if (tmpChars.length == 0) {
            throw sneakyThrow(new XmppStringprepException(emptyPart, "Argument can't be the empty string"));
        }
    }

    // Throws the given checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call sites T is inferred as RuntimeException. The cast is erased, so the original
        // checked exception is thrown unchanged.
        throw (T) thrown;
    }
}
