package librarys.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as text and back, in the device's time zone.
 */
public class TimeFormat {

    public static String long2Date(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /** The time of the text, 0 when it does not have the format. */
    public static long string2Long(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String string2Date(String date, String from, String to) {
        return long2Date(string2Long(date, from), to);
    }

    /** How long ago the time was ("5 minutes ago"). */
    public static String timeDifference(Context context, long time) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
                .toString();
    }

    /** The day of a "yyyy-MM-dd" date. */
    public static Calendar getCalendarByInintData(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(string2Long(date, "yyyy-MM-dd"));
        return calendar;
    }
}
