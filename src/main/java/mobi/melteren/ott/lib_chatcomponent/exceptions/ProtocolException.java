/*
 * Checked exception that copies the wrapped exception's stack trace onto itself.
 */
package mobi.melteren.ott.lib_chatcomponent.exceptions;

public class ProtocolException extends Exception {
    public ProtocolException(Exception e) {
        setStackTrace(e.getStackTrace());
    }
}
