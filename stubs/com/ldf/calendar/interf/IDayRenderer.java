// Stand-in for the ldf calendar library (not served here): draws one day cell; the calendar makes one copy per cell.
package com.ldf.calendar.interf;

import com.ldf.calendar.view.Day;

public interface IDayRenderer {

    void setDay(Day day);

    void refreshContent();

    IDayRenderer copy();
}
