/*
 * Dialog with a month-paging calendar, previous and next arrow buttons, and a title text. In
 * onActivityCreated, initCalendar installs either the caller's adapter or a default one whose day
 * cells are CustomDayView, and then initListener wires the arrows. With the default adapter, a
 * picked day's string is parsed as yyyy-MM-dd into a Date and passed to the select listener.
 * Turning pages updates the title with the new page's seed date.
 */
package com.jalrarel.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.TimeUtils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.calender.CustomDayView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Month pager dialog. setCalendarAdapter, if used, must be called before the dialog's activity is
 * created, because initCalendar hands that adapter to the pager; otherwise addSelectListener gets
 * the picked day.
 */
public class CalendarDialog extends DialogFragment {

    private MonthPager mCalendarView;
    private CalendarViewAdapter calendarAdapter;
    private TextView mTvCalendar;
    private ImageButton mImgBtnLeft;
    private ImageButton mImgBtnRight;
    /**
     * Seed date of the most recently selected page. Each init clears it, and only onPageSelected
     * sets it.
     */
    private CalendarDate mCurSelectedDate;
    CalendarDialogSelectListener mSelectListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_calendar, null);
        mCalendarView = view.findViewById(R.id.calendar_view);
        mTvCalendar = view.findViewById(R.id.tv_calendar);
        mImgBtnLeft = view.findViewById(R.id.cl_img_btn_left);
        mImgBtnRight = view.findViewById(R.id.cl_img_btn_right);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initCalendar();
        initListener();
    }

    private void initListener() {
        mImgBtnLeft.setOnClickListener(view -> {
            // Steps one page back from the pager's current position. The right arrow does the same
            // forward.
            mCalendarView.setCurrentItem(mCalendarView.getCurrentPosition() - 1);
        });
        mImgBtnRight.setOnClickListener(view -> {
            mCalendarView.setCurrentItem(mCalendarView.getCurrentPosition() + 1);

        });
    }

    private void initCalendar() {
        if (calendarAdapter == null) {
            // Without an adapter from the caller, the picked day goes to the select listener.
            calendarAdapter = new CalendarViewAdapter(getContext(), new OnSelectDateListener() {
                @Override
                public void onSelectDate(CalendarDate date) {
                    if (mSelectListener != null) {
                        // The date's toString output is parsed with the yyyy-MM-dd pattern, so a
                        // picked day reaches the listener as a Date.
                        mSelectListener.onSelected(TimeUtils.string2Date(date.toString(), new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)));
                    }
                }

                @Override
                public void onSelectOtherMonth(int offset) {
                }
            }, CalendarAttr.WeekArrayType.Monday, new CustomDayView(getContext(), R.layout.layout_calendar_select_sign));
        }
        mCalendarView.setAdapter(calendarAdapter);
        // Starts on the library's page index for the current day.
        mCalendarView.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        mCalendarView.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                // Fades pages by distance: alpha is sqrt(1 - |position|). A page half off screen
                // (position 0.5) gets about 0.71, and the centered page stays fully opaque.
                view.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });
        mCalendarView.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                ArrayList<Calendar> pagers = calendarAdapter.getPagers();
                // The adapter keeps a fixed list of pager views that positions cycle through, so
                // the position is reduced modulo its size. With 3 pagers, position 1001 maps to
                // index 2.
                if (pagers.get(position % pagers.size()) != null) {
                    mCurSelectedDate = pagers.get(position % pagers.size()).getSeedDate();
                    mTvCalendar.setText(mCurSelectedDate.toString());
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Before any page change the title shows today, matching the pager's reset position, also
        // on a reused instance.
        mCurSelectedDate = null;
        mTvCalendar.setText(new CalendarDate().toString());
    }

    public void setCalendarAdapter(CalendarViewAdapter calendarAdapter) {
        this.calendarAdapter = calendarAdapter;
    }

    /**
     * Only the default adapter calls this listener. It is read when a day is picked, so it can be
     * set after the dialog is shown.
     */
    public void addSelectListener(CalendarDialogSelectListener listener) {
        mSelectListener = listener;
    }

    public interface CalendarDialogSelectListener {
        void onSelected(Date date);
    }
}
