// Stand-in for the ldf calendar library (not served here): a day cell's state.
package com.ldf.calendar.component;

public enum State {
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}
