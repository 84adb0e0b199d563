/*
 * Formats a date with a formatter the caller supplies, so the caller chooses the pattern and
 * locale.
 */
package com.ixsavel.english.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting.
 */
public class RxTimeTool {

    public static String date2String(Date date, SimpleDateFormat format) {
        return format.format(date);
    }
}
