/*
 * Checked exception that copies the wrapped exception's stack trace onto itself.
 */
package mobi.melteren.ott.lib_chatcomponent.exceptions;

public class NoResponseException extends Exception {

    public NoResponseException(Exception e) {
        setStackTrace(e.getStackTrace());
    }

}
