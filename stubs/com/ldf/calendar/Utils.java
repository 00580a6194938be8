// Stand-in for the ldf calendar library (not served here): holds the dates marked on the calendars.
package com.ldf.calendar;

import java.util.HashMap;

public class Utils {

    /** 标记的日期，键为 CalendarDate.toString()（yyyy-MM-dd） */
    private static HashMap<String, String> markData = new HashMap<>();

    public static HashMap<String, String> loadMarkData() {
        return markData;
    }

    public static void setMarkData(HashMap<String, String> data) {
        markData = data == null ? new HashMap<String, String>() : data;
    }
}
