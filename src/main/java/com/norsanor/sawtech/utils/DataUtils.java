/*
 * Formats Unix timestamps given in seconds, either as a date such as "dd, MMM yyyy" or as a
 * 12-hour time "hh:mm a". Both formats use static SimpleDateFormat instances shared by every
 * caller.
 */
package com.norsanor.sawtech.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtils {

    private static SimpleDateFormat formatter = new SimpleDateFormat(DateFormat.ddMMMyyyy),
            sdm_hh_mm_a = new SimpleDateFormat(DateFormat.hh_mm_a);

    public static String getDateStringUnixTime(long date) {
        // Converts seconds to milliseconds, so an input of 1 becomes 1000 ms past the epoch.
        Date dat = new Date(date * 1000);
        return formatter.format(dat);
    }

    public static String getTimeStringUnixTime(long dateInMillis) {
        // The value is treated as seconds and multiplied by 1000, just like the date variant.
        Date date = new Date(dateInMillis * 1000);
        return sdm_hh_mm_a.format(date);
    }

    private static class DateFormat {
        public static String
                ddMMMyyyy = "dd, MMM yyyy", hh_mm_a = "hh:mm a";
    }

}
