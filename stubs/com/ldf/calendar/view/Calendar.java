// Stand-in for the ldf calendar library (not served here): one month page, a grid of six weeks
// of day cells (days of the months around it included) sharing the page's height evenly; a
// tapped cell is reported to the adapter.
package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;

public class Calendar extends LinearLayout {

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final CalendarViewAdapter mAdapter;
    private final CalendarAttr.WeekArrayType mWeekType;
    private final IDayRenderer[] mCells = new IDayRenderer[ROWS * COLUMNS];
    private CalendarDate mSeedDate = new CalendarDate();
    private int mPosition = -1;

    public Calendar(Context context, CalendarViewAdapter adapter, CalendarAttr.WeekArrayType weekType, IDayRenderer renderer) {
        super(context);
        mAdapter = adapter;
        mWeekType = weekType;
        setOrientation(VERTICAL);
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < COLUMNS; c++) {
                final int index = r * COLUMNS + c;
                mCells[index] = renderer.copy();
                View cell = (View) mCells[index];
                cell.setOnClickListener(v -> mAdapter.onDayClicked(mSeedDate, dateAt(index)));
                row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    /** 这一页的月份：当前月为今天，其他月为 1 号 */
    public CalendarDate getSeedDate() {
        return mSeedDate;
    }

    public int getPosition() {
        return mPosition;
    }

    public void showMonth(int position, CalendarDate seedDate) {
        mPosition = position;
        mSeedDate = seedDate;
        refresh();
    }

    /** 第一格的日期：本月 1 号所在那一周的第一天 */
    private CalendarDate firstCellDate() {
        CalendarDate first = new CalendarDate(mSeedDate.year, mSeedDate.month, 1);
        int weekStart = mWeekType == CalendarAttr.WeekArrayType.Monday ? java.util.Calendar.MONDAY : java.util.Calendar.SUNDAY;
        return first.modifyDay(-((first.getDayOfWeek() - weekStart + 7) % 7));
    }

    private CalendarDate dateAt(int index) {
        return firstCellDate().modifyDay(index);
    }

    public void refresh() {
        CalendarDate date = firstCellDate();
        CalendarDate selected = mAdapter.getSelectedDate();
        for (IDayRenderer cell : mCells) {
            State state;
            if (date.equals(selected)) {
                state = State.SELECT;
            } else if (date.year * 12 + date.month < mSeedDate.year * 12 + mSeedDate.month) {
                state = State.PAST_MONTH;
            } else if (date.month != mSeedDate.month || date.year != mSeedDate.year) {
                state = State.NEXT_MONTH;
            } else {
                state = State.CURRENT_MONTH;
            }
            cell.setDay(new Day(state, date));
            cell.refreshContent();
            date = date.modifyDay(1);
        }
    }
}
