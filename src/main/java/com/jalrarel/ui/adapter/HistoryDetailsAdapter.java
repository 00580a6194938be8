/*
 * Pages through sport history with one RecyclerView item per week, month or year, chosen by
 * DATE_TYPE, and MyTimeUtils turns each position into that period's start date. Each bind queries
 * sport records on a new thread, builds bar entries and totals, then passes them to showUI or
 * showUI2, which post text updates to the activity's UI thread. The holder's own
 * HistorySportAdapter is refilled synchronously on the calling thread. A per-holder bind sequence
 * number lets a background job notice that its holder was rebound and drop its results.
 */
package com.jalrarel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.jalrarel.Constant;
import com.jalrarel.api.model.geendao.motion.PathRecord;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.ui.motion.SportHistoryActivity;
import com.jalrarel.utils.ChartViewUtils;
import com.jalrarel.utils.LanguageUtils;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.MyTimeUtils;
import com.jalrarel.utils.NumberUtils;
import com.jalrarel.utils.UnitConvertUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryDetailsAdapter extends RecyclerView.Adapter<HistoryDetailsAdapter.SimpleViewHolder> {

    private final String TAG = "HistoryDetailsAdapter";

    /**
     * Number of pages created by the three-argument constructor, with ids 0 to 29.
     */
    private static final int DEFAULT_ITEM_COUNT = 30;

    private final Context mContext;
    /**
     * Holds one id per page; binding uses only the position, so this list mainly drives
     * getItemCount.
     */
    private final List<Integer> mItems;
    /**
     * Next id handed out by addItem; it only grows, so ids stay distinct after removals.
     */
    private int mCurrentItemId = 0;
    private NewBaseFragment mFragment;

    public enum DATE_TYPE {
        WEEK, MONTH, YEAR
    }

    private DATE_TYPE mDateType;
    /**
     * Sport mode passed to every DBHelper query; it starts at 1 and is replaced from
     * SportHistoryActivity or by switchMode.
     */
    private int mode = 1;

    /**
     * Delegates first so mContext is set before it is cast to SportHistoryActivity to read the
     * mode; any other Context makes that cast throw ClassCastException.
     */
    public HistoryDetailsAdapter(Context context, DATE_TYPE dateType, NewBaseFragment f) {
        this(context, DEFAULT_ITEM_COUNT);
        this.mDateType = dateType;
        mode = ((SportHistoryActivity) mContext).getSportMode();
        mFragment = f;

    }

    /**
     * Creates itemCount pages with ids 0 to itemCount-1; mDateType stays null with this
     * constructor, so onBindViewHolder binds nothing.
     */
    public HistoryDetailsAdapter(Context context, int itemCount) {
        mContext = context;
        mItems = new ArrayList<Integer>(itemCount);
        for (int index = 0; index < itemCount; index++) {
            addItem(index);
        }
    }

    /**
     * Inserts a fresh id at position; position must lie between 0 and the current size or List.add
     * throws.
     */
    public void addItem(int position) {
        final int id = mCurrentItemId++;
        mItems.add(position, id);
        notifyItemInserted(position);
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException from the list before any
     * notification.
     */
    public void removeItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Rebinds every page so each one reruns its queries with the new mode.
     */
    public void switchMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View v = LayoutInflater.from(mContext).inflate(R.layout.layout_item_history_details, viewGroup, false);
        final SimpleViewHolder vh = new SimpleViewHolder(v);
        return vh;
    }

    /**
     * Routes on the date type; a null type leaves the holder showing whatever it showed before.
     */
    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        if (mDateType == DATE_TYPE.WEEK) {
            showWeekData(holder, position);
        } else if (mDateType == DATE_TYPE.MONTH) {
            showMonthData(holder, position);
        } else if (mDateType == DATE_TYPE.YEAR) {
            showYearData(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Holds one page's views and its nested record list; mBindSeq is volatile because worker
     * threads read it while binds on the main thread raise it.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTotalTime, mTvSportTotalMile, mTvSportDuration, mTvSportCal, mTvAvg;
        BarChart mChart;
        RecyclerView mRecyclerView;
        HistorySportAdapter mAdapter;
        volatile int mBindSeq;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            mChart = itemView.findViewById(R.id.lineChartOfWeek);
            mTvTotalTime = itemView.findViewById(R.id.tv_total_time);
            mTvSportTotalMile = itemView.findViewById(R.id.tv_sport_total_mile);
            mTvSportDuration = itemView.findViewById(R.id.tv_sport_duration);
            mTvSportCal = itemView.findViewById(R.id.tv_sport_cal);
            mRecyclerView = itemView.findViewById(R.id.RecyclerView);
            mTvAvg = itemView.findViewById(R.id.tv_avg);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // mAdapter is always null in a fresh holder, so each holder gets its own empty
            // HistorySportAdapter that the show methods later refill.
            if (mAdapter == null) {
                mAdapter = new HistorySportAdapter(new ArrayList<>());
            }

            if (mRecyclerView.getAdapter() == null) {
                mRecyclerView.setAdapter(mAdapter);
            }

        }

    }

    /**
     * A 30-day month yields 30 bars at x = 0..29, each the day's summed distance, with 0 for days
     * without records.
     */
    private void showMonthData(final SimpleViewHolder holder, final int position) {
        // bar chart
        final Date lastMonthFirstDay = MyTimeUtils.getFirstDayOfMonth(position);

        ChartViewUtils.initSportMonthHistroyBarChart(holder.mChart, lastMonthFirstDay);
        // Taking the number before starting the thread ties this job to the current bind; a later
        // bind raises it and the check below then fails.
        final int seq = ++holder.mBindSeq;

        // Bar chart
        new Thread(() -> {
            List<BarEntry> barEntries = new ArrayList<>();
            float monthTotalMile = 0f;
            int monthCal = 0;
            long monthDurarion = 0;
            int days = 0;

            // Days in the month, used both as the loop bound and as the divisor of the daily
            // average.
            int day = MyTimeUtils.getDaysOfMonth(lastMonthFirstDay);

            for (int i = 0; i < day; i++) {

                Date date = MyTimeUtils.getFutureDate(lastMonthFirstDay, i);
                Log.i(TAG, "month date:" + TimeUtils.date2String(date));
                List<PathRecord> dataPer = DBHelper.getSportRecordForOneDay(mode, date);
                if (dataPer != null && dataPer.size() > 0) {
                    int calTemp = 0;
                    long durTemp = 0;
                    float mileTemp = 0;
                    for (PathRecord pathRecord : dataPer) {
                        mileTemp += pathRecord.getDistance();
                        durTemp += pathRecord.getDuration();
                        calTemp += pathRecord.getCalory();
                        // Counted per record, not per day, so a day with two records adds 2.
                        days++;
                    }
                    barEntries.add(new BarEntry(i, mileTemp));
                    monthTotalMile += mileTemp;
                    monthCal += calTemp;
                    monthDurarion += durTemp;
                } else {
                    barEntries.add(new BarEntry(i, 0f));
                }

            }

            // The holder was rebound for another page while this ran.
            if (seq != holder.mBindSeq) return;
            ChartViewUtils.setWeekMonthBarChartStyle(holder.mChart, barEntries);

            // The average divides by all days of the month, for example 45000 over 30 days gives
            // 1500, which showUI divides by 1000 and shows as 1.5.
            showUI(holder, lastMonthFirstDay, monthTotalMile, monthDurarion, days, monthCal, "yyyy/MM", monthTotalMile / day);
        }).start();

        // This list query runs on the calling thread and is not guarded by the sequence check; a
        // null result leaves the previous rows in place.
        List<PathRecord> dataRange = DBHelper.getSportRecordForMonth(mode, lastMonthFirstDay);
        if (dataRange != null) {
            holder.mAdapter.getInfos().clear();
            holder.mAdapter.getInfos().addAll(dataRange);
            holder.mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Seven daily bars from the week start for this position; the average always divides by 7,
     * including days without records.
     */
    private void showWeekData(final SimpleViewHolder holder, int position) {
        final Date date = MyTimeUtils.getCurWeekFirtDay(position);

        // Bar chart
        ChartViewUtils.initSportWeekHistroyBarChart(holder.mChart);
        final int seq = ++holder.mBindSeq;

        new Thread(() -> {
            List<BarEntry> barEntries = new ArrayList<>();
            float weekTotalMile = 0f;
            int weekCal = 0;
            long weekDurarion = 0;
            int days = 0;
            for (int i = 0; i < 7; i++) {

                Date date1 = MyTimeUtils.getFutureDate(date, i);
                Log.i(TAG, "date:" + TimeUtils.date2String(date1));
                List<PathRecord> dataUnit = DBHelper.getSportRecordForOneDay(mode, date1);
                if (dataUnit != null && dataUnit.size() > 0) {
                    int calTemp = 0;
                    long durTemp = 0;
                    float mileTemp = 0;
                    for (PathRecord pathRecord : dataUnit) {
                        mileTemp += pathRecord.getDistance();
                        durTemp += pathRecord.getDuration();
                        calTemp += pathRecord.getCalory();
                        days++;
                    }
                    barEntries.add(new BarEntry(i, mileTemp));

                    weekTotalMile += mileTemp;
                    weekCal += calTemp;
                    weekDurarion += durTemp;

                } else {
                    barEntries.add(new BarEntry(i, 0f));
                }
            }

            // Drops the results if the holder was bound again while the queries ran.
            if (seq != holder.mBindSeq) return;
            ChartViewUtils.setWeekMonthBarChartStyle(holder.mChart, barEntries);

            // The week start is passed on so showUI2 can build the start-to-end range label.
            showUI2(holder, date, days, weekTotalMile, weekDurarion, weekCal, weekTotalMile / 7f);
        }).start();

        List<PathRecord> dataWeek = DBHelper.getSportRecordForWeek(date, mode);
        if (dataWeek != null) {
            holder.mAdapter.getInfos().clear();
            holder.mAdapter.getInfos().addAll(dataWeek);
            holder.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Twelve monthly bars from the year's first month; each bar sums every record of that month.
     */
    private void showYearData(final SimpleViewHolder holder, int position) {
        // bar chart
        final Date lastYearFirstDay = MyTimeUtils.getYearFirstMonthDay(position);

        ChartViewUtils.initSportYearHistoryBarChart(holder.mChart, lastYearFirstDay);
        final int seq = ++holder.mBindSeq;

        new Thread(() -> {
            List<BarEntry> barEntries = new ArrayList<>();
            int monthCal = 0;
            long yearDurarion = 0;
            float yearTotalMile = 0f;
            int days = 0;
            for (int i = 0; i < 12; i++) {

                Date date = MyTimeUtils.getFutureMonthFirstDay(lastYearFirstDay, i);
                Log.i(TAG, "year date:" + TimeUtils.date2String(date));
                List<PathRecord> dataMonth = DBHelper.getSportRecordForMonth(mode, date);
                if (dataMonth != null && dataMonth.size() > 0) {

                    int calTemp = 0;
                    long durTemp = 0;
                    float mileTemp = 0;
                    for (PathRecord pathRecord : dataMonth) {
                        mileTemp += pathRecord.getDistance();
                        durTemp += pathRecord.getDuration();
                        calTemp += pathRecord.getCalory();
                        days++;
                    }

                    barEntries.add(new BarEntry(i, mileTemp));

                    yearTotalMile += mileTemp;
                    monthCal += calTemp;
                    yearDurarion += durTemp;
                } else {
                    barEntries.add(new BarEntry(i, 0f));
                }

            }

            if (seq != holder.mBindSeq) return;
            ChartViewUtils.setWeekMonthBarChartStyle(holder.mChart, barEntries);
            // The yearly average divides by a fixed 365, so 730000 gives 2000, shown as 2.0.
            showUI(holder, lastYearFirstDay, yearTotalMile, yearDurarion, days, monthCal, "yyyy", yearTotalMile / 365f);
        }).start();

        // The year's record list is fetched on the calling thread, as with the other periods.
        List<PathRecord> dataRange = DBHelper.getSportRecordForYear(mode, lastYearFirstDay);
        if (dataRange != null) {
            holder.mAdapter.getInfos().clear();
            holder.mAdapter.getInfos().addAll(dataRange);
            holder.mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Called from the worker thread; mContext must be an Activity, and a destroyed activity or an
     * uncreated fragment skips the update.
     */
    private void showUI(final SimpleViewHolder holder, final Date date, final float totalMileDate, final long durarion, final int days, final int cal,
                        final String simpleDateStr, final float avg) {
        final Activity activity = (Activity) mContext;
        if (activity == null || activity.isDestroyed()) return;
        activity.runOnUiThread(() -> {
            if (mFragment == null || !mFragment.isCreate()) return;
            holder.mTvAvg.setText(NumberUtils.keepPrecision(avg / 1000, 1) + "");
            holder.mTvSportTotalMile.setText(getKmText(totalMileDate));
            // Formats the period start in English with the caller's pattern: "yyyy/MM" for months,
            // "yyyy" for years.
            String time = TimeUtils.date2String(date, new SimpleDateFormat(simpleDateStr, Locale.ENGLISH));
            // Both branches set the same text; only the log message differs.
            if (!LanguageUtils.isArabic()) {
                Log.i(TAG, "history details not isArabic");

                holder.mTvTotalTime.setText(time);

            } else {
                Log.i(TAG, "history details isArabic");
                holder.mTvTotalTime.setText(time);

            }

            holder.mTvSportDuration.setText(MyTimeUtils.formatseconds(durarion));
            holder.mTvSportCal.setText(cal + "kcal");
        });
    }

    /**
     * Divides the distance by 1000, converts it with UnitConvertUtils, keeps two decimals and
     * appends km or mi per the saved unit; 12345 becomes 12.345 before conversion and rounding.
     */
    private String getKmText(float totalMileDate) {
        return NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist(totalMileDate / 1000f), 2) + "" +
                (MySPUtils.getDistanceUnit() == Constant.DISTANCE_UNIT_KM ? mContext.getString(R.string.km) : mContext.getString(R.string.mi));
    }

    /**
     * Week variant of showUI: the label spans the start date to six days later, both as MM/dd.
     */
    private void showUI2(final SimpleViewHolder holder, final Date date, final int days, final float totalMileDate, final long durarion,
                         final int cal, final float avg) {
        final Activity activity = (Activity) mContext;
        if (activity == null || activity.isDestroyed()) return;
        activity.runOnUiThread(() -> {
            if (mFragment == null || !mFragment.isCreate()) return;
            holder.mTvAvg.setText(NumberUtils.keepPrecision(avg / 1000, 1) + "");
            holder.mTvSportTotalMile.setText(getKmText(totalMileDate));
            String startDate = TimeUtils.date2String(date, new SimpleDateFormat("MM/dd", Locale.ENGLISH));
            String endDate = TimeUtils.date2String(MyTimeUtils.getFutureDate(date, 6), new SimpleDateFormat("MM/dd", Locale.ENGLISH));
            // Both branches set the same range text.
            if (LanguageUtils.isArabic()) {
                holder.mTvTotalTime.setText(startDate + " - " + endDate);
            } else {
                holder.mTvTotalTime.setText(startDate + " - " + endDate);
            }

            holder.mTvSportDuration.setText(MyTimeUtils.formatseconds(durarion));
            holder.mTvSportCal.setText(cal + "kcal");
        });
    }
}
