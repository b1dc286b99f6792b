/*
 * Unchecked exception that PersianDate throws when it is given year zero.
 */
package mobi.melteren.componentsutils.logic;

public class YearOutOfRangeException extends RuntimeException {
    public YearOutOfRangeException() {
    }

    public YearOutOfRangeException(String message) {
        super(message);
    }
}
