/*
 * Unchecked exception that PersianDate throws when a month is outside 1 to 12.
 */
package mobi.melteren.componentsutils.logic;

public class MonthOutOfRangeException extends RuntimeException {
    public MonthOutOfRangeException() {
    }

    public MonthOutOfRangeException(String message) {
        super(message);
    }
}
