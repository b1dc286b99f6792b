/*
 * Converts a Gregorian or Julian date held in a Calendar into a Persian calendar date.
 * toPersianDate first turns the calendar fields into a Julian day number. It then uses
 * julianDayOffset, which gives the Julian day of the first day of any Persian month, to find the
 * year within a 2820-year cycle, then the month and the day. Months 1 to 6 count 31 days and later
 * months 30.
 */
package mobi.melteren.componentsutils.logic;

import android.content.Context;

import java.util.Calendar;

public final class PersianCalendarConverter {

    // Julian day number of the first day of the given Persian month
    private static long julianDayOffset(int year, int month) {
        final long PERSIAN_CYCLE_LENGTH = 1029983L;
        final long PERSIAN_EPOCH = 1948320L;
        // The year is shifted by 474, or by 473 for negative years since there is no year 0, and
        // reduced modulo 2820. The 682/2816 term counts leap days before it, and each whole cycle
        // adds 1029983 days.
        final long div = (year >= 0) ? 474 : 473;
        final long cycle = year - div;
        final long month2;

        // Days before the month: 31 for each earlier month up to month 7 (186), then 30 each plus
        // 6, so month 8 gives 216.
        if (month <= 7) {
            month2 = 31 * (month - 1);
        } else {
            month2 = (30 * (month - 1)) + 6;
        }

        return (((682 * ((cycle % 2820) + 474) - 110) / 2816) + ((cycle % 2820) + 474 - 1) * 365 + ((cycle / 2820) * PERSIAN_CYCLE_LENGTH) + PERSIAN_EPOCH + month2) + 1;
    }

    /**
     * Gregorian to Persian date conversion.
     *
     * @param context context
     * @param c       Calendar object
     * @return PersianDate object
     */
    public static final PersianDate toPersianDate(Context context, final Calendar c) {

        final long PERSIAN_CYCLE_LENGTH = 1029983L;

        long julianDay;
        long remainingDays;
        long div;
        long cycle;
        long cyear;
        long ycycle;
        long aux1;
        long aux2;
        long mm;
        long md;
        int year;
        final int month;
        final int day;


        long gregorianYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based.
        long gregorianMonth = 1 + c.get(Calendar.MONTH);
        long gregorianDay = c.get(Calendar.DAY_OF_MONTH);


        // Dates before 15 October 1582 are read as Julian calendar dates
        if ((gregorianYear > 1582) || (gregorianYear == 1582 && gregorianMonth > 10) || (gregorianYear == 1582 && gregorianMonth == 10 && gregorianDay > 14)) {

            final long yearOffset = gregorianYear + 4800;
            // Integer division truncates toward zero, so this is -1 for January and February and 0
            // otherwise. Example: 1 January 2000 gives 2483334 + 336 - 51 + 1 - 32075 = Julian day
            // 2451545.
            final long monthOffset = (gregorianMonth - 14) / 12;
            julianDay = (((yearOffset + monthOffset) * 1461) / 4)
                    + (((gregorianMonth - 2 - monthOffset * 12) * 367) / 12)
                    - ((((gregorianYear + 4900 + monthOffset) / 100) * 3) / 4)
                    + gregorianDay
                    - 32075;
        } else {
            julianDay = (367 * gregorianYear)
                    - (((gregorianYear + 5001 + ((gregorianMonth - 9) / 7)) * 7) / 4)
                    + ((275 * gregorianMonth) / 9)
                    + gregorianDay
                    + 1729777;
        }

        // Days counted from the start of Persian year 475, where the cycle arithmetic is anchored.
        remainingDays = julianDay - julianDayOffset(475, 1);

        cycle = (remainingDays) / PERSIAN_CYCLE_LENGTH;
        cyear = (remainingDays) % PERSIAN_CYCLE_LENGTH;
        // The last day of a cycle is taken as year 2820 directly; every other day goes through the
        // leap-day formula.
        if (cyear == PERSIAN_CYCLE_LENGTH - 1) {
            ycycle = 2820L;
        } else {
            aux1 = cyear / 366;
            aux2 = cyear % 366;
            div = (long) Math.floor(((2134 * aux1) + (2816 * aux2) + 2815) / 1028522.0);
            ycycle = aux1 + div + 1;
        }
        year = (int) (ycycle + (2820 * cycle) + 474);
        // With no year 0, results at or below zero move back one into the negative years.
        if (year <= 0) {
            year--;
        }
        remainingDays = julianDay - julianDayOffset(year, 1) + 1;
        // The first 186 days fill six 31-day months; after that, 6 days are removed and 30-day
        // months are counted. Example: day 200 gives ceil(194/30) = 7, and month 7 starts after
        // 186 days, so the day comes out as 14.
        if (remainingDays <= 186) {
            md = (int) Math.ceil(remainingDays / 31.0);
        } else {
            md = (int) Math.ceil((remainingDays - 6) / 30.0);
        }
        mm = (julianDay - julianDayOffset(year, (int) md));
        month = (int) (md);
        day = (int) (mm) + 1;
        return new PersianDate(context, year, month, day);
    }
}
