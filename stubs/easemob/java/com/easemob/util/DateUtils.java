// Replacement for the chat service's time formatting helper here: "HH:mm" today, "MM-dd HH:mm" otherwise.
package com.easemob.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getTimestampString(Date date) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        boolean today = day.format(date).equals(day.format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
