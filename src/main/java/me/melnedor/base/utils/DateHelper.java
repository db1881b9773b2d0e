package me.melnedor.base.utils;

import android.content.res.Resources;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.melnedor.base.main.ActivaPlayer;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.joda.time.format.DateTimeFormat;

public class DateHelper {

    public static final Locale US_LOCALE = Locale.US;

    /**
     * The date part uses ActivaPlayer.defaultLocale() and the time part uses the locale named by
     * app_locale. The two are joined with one space.
     */
    public static String formatDateTime(Date date) {
        long millis = date.getTime();
        return DateTimeFormat.mediumDate().withLocale(ActivaPlayer.defaultLocale()).print(millis) + " "
                + DateTimeFormat.shortTime().withLocale(new Locale(ActivaPlayer.appContext.getString(R.string.app_locale))).print(millis);
    }

    /**
     * Uses the default time zone, and a negative value subtracts. Calendar.add carries into larger
     * fields, e.g. Jan 31 plus one month gives the last day of February.
     */
    public static Calendar addToDate(Date date, int value, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, value);
        return calendar;
    }
    /**
     * Receives a date in format yyyy-MM-dd and returns a Date object
     */
    public static Date parseDate(String text) throws ParseException {
        // A null text returns null. An unparsable text throws ParseException.
        Date date = null;
        if (text != null) {
            // A new format is built on each call because SimpleDateFormat is not thread-safe. It
            // uses the default locale and time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            date = dateFormat.parse(text);
        }
        return date;
    }

    /**
     * Receives a Date Object and formats it to yyyy-MM-dd string
     */
    public static String formatDate(Date date) {
        // A null date gives a null result.
        String formattedDate = null;
        if (date != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            formattedDate = dateFormat.format(date);
        }
        return formattedDate;
    }

    /**
     * Calculates how much time has elapsed between NOW and the time given in the method
     * @param elapsedTime Time reference to calculate the time elapsed between NOW and this time
     * @return The elapsed amount and the label of its unit (i.e. 2 and days, 5 and hours)
     */
    public static final String[] getTimeAgo(Resources resources, long elapsedTime)
    {
        // Counts whole seconds, truncated. A future time gives a negative count, which falls into
        // the seconds branch. For example, 90,000,000 ms gives 90,000 s, then 1,500 min, then 25
        // h, then "1" with the day label.
        long timeDifference = (System.currentTimeMillis() - elapsedTime) / 1000;
        // Each label is picked after its division, so it is singular only for exactly 1.
        String secondsLabel = resources.getString((timeDifference == 1) ?
        R.string.second : R.string.seconds);
        if( timeDifference < 60 )
        {
            return new String[]{String.valueOf(timeDifference), secondsLabel};
        }

        // Formalities for Minutes
        timeDifference /= 60;
        String minutesLabel = resources.getString((timeDifference == 1) ?
                R.string.minute : R.string.minutes);
        if( timeDifference < 60 )
        {
            return new String[]{String.valueOf(timeDifference), minutesLabel};
        }

        // Formalities for Hours
        timeDifference  /= 60;
        String hoursLabel = resources.getString((timeDifference == 1) ?
                R.string.hour : R.string.hours);
        if( timeDifference < 24 )
        {
            return new String[]{String.valueOf(timeDifference), hoursLabel};
        }

        // Formalities for Days
        timeDifference /= 24;
        String daysLabel = resources.getString((timeDifference == 1) ?
                R.string.day : R.string.days);
        if( timeDifference < 30 )
        {
            return new String[]{String.valueOf(timeDifference), daysLabel};
        }
        // Formalities for Months
        timeDifference /= 30;
        // Months are 30 days, and there is no year unit: 400 days gives 13 months.
        String monthsLabel = resources.getString((timeDifference == 1) ?
                R.string.month : R.string.months);
        return new String[]{String.valueOf(timeDifference), monthsLabel};

    }
}
