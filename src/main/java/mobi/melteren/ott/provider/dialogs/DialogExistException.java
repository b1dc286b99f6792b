/*
 * Checked exception with no message or fields; callers must catch it or declare it.
 */
package mobi.melteren.ott.provider.dialogs;

public class DialogExistException extends Exception {
}
