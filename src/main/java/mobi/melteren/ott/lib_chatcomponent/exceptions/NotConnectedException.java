/*
 * Checked exception created bare, or carrying over the stack trace of a given exception.
 */
package mobi.melteren.ott.lib_chatcomponent.exceptions;

public class NotConnectedException extends Exception {

    public NotConnectedException() {
    }

    public NotConnectedException(Exception e) {
        setStackTrace(e.getStackTrace());
    }

}
