// Stand-in for the ldf calendar library (not served here): the month pages of a MonthPager.
// Page MonthPager.CURRENT_DAY_INDEX is this month; three Calendar views are reused by position.
// It keeps the picked day and tells the listener.
package com.ldf.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarViewAdapter extends PagerAdapter {

    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private final OnSelectDateListener onSelectDateListener;
    private CalendarDate selectedDate = new CalendarDate();

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayView) {
        this.onSelectDateListener = onSelectDateListener;
        for (int i = 0; i < 3; i++) {
            calendars.add(new Calendar(context, this, weekArrayType, dayView));
        }
    }

    public ArrayList<Calendar> getPagers() {
        return calendars;
    }

    public CalendarDate getSelectedDate() {
        return selectedDate;
    }

    /** 选中点到的日子，刷新各页，再告诉监听者；点的是 monthSeed 所在月之外的日子时也报上月或下月 */
    public void onDayClicked(CalendarDate monthSeed, CalendarDate date) {
        selectedDate = date;
        refreshPagers();
        if (onSelectDateListener != null) {
            onSelectDateListener.onSelectDate(date);
            int monthOffset = Integer.signum((date.year * 12 + date.month) - (monthSeed.year * 12 + monthSeed.month));
            if (monthOffset != 0) {
                onSelectDateListener.onSelectOtherMonth(monthOffset);
            }
        }
    }

    public void setMarkData(HashMap<String, String> markData) {
        Utils.setMarkData(markData);
        refreshPagers();
    }

    private void refreshPagers() {
        for (Calendar calendar : calendars) {
            calendar.refresh();
        }
    }

    @Override
    public int getCount() {
        return MonthPager.CURRENT_DAY_INDEX * 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar calendar = calendars.get(position % calendars.size());
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        int offset = position - MonthPager.CURRENT_DAY_INDEX;
        calendar.showMonth(position, offset == 0 ? new CalendarDate() : new CalendarDate().modifyMonth(offset));
        container.addView(calendar);
        return calendar;
    }

    /** 同一个 Calendar 可能已经换给了别的位置，那时不再移除 */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Calendar calendar = (Calendar) object;
        if (calendar.getPosition() == position) {
            container.removeView(calendar);
        }
    }
}
