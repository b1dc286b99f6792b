/*
 * Checked exception that keeps its text message in a private field.
 */
package mobi.melteren.ott.lib_chatcomponent.exceptions;

public class IQErrorException extends Exception {

    private String message;

    public IQErrorException(String message) {
        this.message = message;
    }
}
