/*
 * Unchecked exception that PersianDate throws when a day is outside its month.
 */
package mobi.melteren.componentsutils.logic;

public class DayOutOfRangeException extends RuntimeException {
    public DayOutOfRangeException() {
    }

    public DayOutOfRangeException(String message) {
        super(message);
    }
}
