package cdsp.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String date2str(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * A time stamp in milliseconds, formatted with the pattern.
     */
    public static String timeStampToDate(long timeStamp, String pattern) {
        return date2str(new Date(timeStamp), pattern);
    }
}
