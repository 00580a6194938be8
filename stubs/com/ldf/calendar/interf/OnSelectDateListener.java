// Stand-in for the ldf calendar library (not served here): told which day was picked.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

public interface OnSelectDateListener {

    void onSelectDate(CalendarDate date);

    /** 点了上月（-1）或下月（1）的日子 */
    void onSelectOtherMonth(int offset);
}
