// Stand-in for the ldf calendar library (not served here): calendar options.
package com.ldf.calendar.component;

public class CalendarAttr {

    /** 每周第一天 */
    public enum WeekArrayType {
        Sunday, Monday
    }
}
