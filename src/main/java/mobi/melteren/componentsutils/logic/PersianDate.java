/*
 * Holds a Persian calendar date that is checked when it is built, and renders it as text. The
 * constructor loads the month names from resources into a static array the first time, and every
 * instance shares that array. It rejects year 0 and months outside 1 to 12, then passes the day to
 * setDay, which checks it against the month. getMonthName and the two string methods read the
 * names by month index.
 */
package mobi.melteren.componentsutils.logic;

import android.content.Context;

import mobi.melteren.componentsutils.ResourceIds;
import mobi.melteren.componentsutils.useragent.ViewUtils;

public final class PersianDate extends BaseDate {


    private static String[] monthNames = null;
    private int month;
    private int day;
    public int year;

    public PersianDate(Context context, int year, int month, int day) {
        super(context);
        if (monthNames == null) {
            monthNames = context.getResources().getStringArray(ResourceIds.StringIds.persianMonths);
        }
        if (year == 0) {
            throw new YearOutOfRangeException("Year 0 is invalid!");
        } else {
            this.year = year;
        }
        this.setDay(1);
        if (month > 0 && month <= 12) {
            this.month = month;
        } else {
            throw new MonthOutOfRangeException("month " + month + " is out of range!");
        }
        this.setDay(day);
    }

    public String toShortString() {
        String str = "";
        str += ViewUtils.formatNumber(this.day);
        str += " " + this.getMonthName();
        return str;
    }

    public String toLongString() {
        String str = "";
        str += ViewUtils.formatNumber(this.day);
        str += " " + this.getMonthName();
        // The long form is day, month name, then the year after a " ," separator.
        str += " ," + ViewUtils.formatNumber(this.year);
        return str;
    }

    public String getMonthName() {
        return PersianDate.monthNames[this.month - 1];
    }

    /**
     * Months 1 to 6 allow 31 days and months 7 to 12 allow 30. In month 12 of a non-leap year, day
     * 30 is lowered to 29 instead of rejected; any other day past the limit throws.
     */
    private void setDay(int day) {
        if (day <= 0) {
            throw new DayOutOfRangeException("day " + day + " is out of range!");
        } else if (this.month <= 6 && day > 31) {
            throw new DayOutOfRangeException("day " + day + " is out of range!");
        } else if (this.month > 6 && this.month <= 12 && day > 30) {
            throw new DayOutOfRangeException("day " + day + " is out of range!");
        } else if (this.month == 12 && day > 29 && !this.isLeapYear()) {
            this.day = 29;
        } else {
            this.day = day;
        }
    }

    /**
     * A year is leap when it leaves one of eight remainders modulo 33. Java's % keeps the sign, so
     * negative years give negative remainders and never count as leap.
     */
    private boolean isLeapYear() {
        return this.year % 33 == 1 || this.year % 33 == 5 || this.year % 33 == 9 ||
                this.year % 33 == 13 || this.year % 33 == 17 || this.year % 33 == 22 ||
                this.year % 33 == 26 || this.year % 33 == 30;
    }
}
