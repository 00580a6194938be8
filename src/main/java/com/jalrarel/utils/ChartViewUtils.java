/*
 * Sets up MPAndroidChart line and bar charts for heart rate, temperature, step and sleep history
 * views, and loads data into them. Each init method styles the axes, touch handling and marker,
 * then installs a data object. The data setters reuse the chart's first data set when one already
 * exists: they swap in the new values and notify the chart. Otherwise they build and style a new
 * set. Calling an init method first means later data calls take the reuse branch and keep the
 * styling it applied. Two helpers scan entry lists for the highest and lowest Y value.
 */
package com.jalrarel.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.HeartRate;
import com.jalrarel.litepal.Temperature;
import com.jalrarel.ui.widget.chart.HHMM2Formatter;
import com.jalrarel.ui.widget.chart.HHMMFormatter;
import com.jalrarel.ui.widget.chart.HeartYAxiasFormater;
import com.jalrarel.ui.widget.chart.IntegerFormatter;
import com.jalrarel.ui.widget.chart.MonthFormatter;
import com.jalrarel.ui.widget.chart.WeekFormatter;
import com.jalrarel.ui.widget.chart.YearFormatter;
import com.jalrarel.ui.widget.marker.CommonMarkerView;
import com.jalrarel.ui.widget.marker.SleepMarkerView;
import com.jalrarel.ui.widget.marker.StepMarkerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChartViewUtils {

    //今日平均心率
    public static void initHeartRateLineChart(LineChart lineChart) {
        // no description text
        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(false);

        // Touch, drag and X scaling are on, but pinch zoom is off, so X and Y scale independently
        // and only X scaling is enabled.
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleXEnabled(true);
        lineChart.setPinchZoom(false);
        // With auto-scaling off, the Y range is not refitted to the visible entries while the user
        // drags.
        lineChart.setAutoScaleMinMaxEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(true);
        // The X range is fixed at 0..21. Entries use their list index as X, so records past index
        // 21 fall beyond the axis maximum.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(21);
        xAxis.setTextColor(Color.parseColor("#999999"));
        // The formatter is handed the chart itself rather than a label list.
        xAxis.setValueFormatter(new HHMMFormatter(lineChart));

        // Only the right axis shows values; the left axis is disabled further down.
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.removeAllLimitLines();
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setDrawZeroLine(false);
        // limit lines are drawn behind data (and not on top)
        rightAxis.setDrawLabels(true);
        // Leaves 20 percent headroom above the highest value.
        rightAxis.setSpaceTop(20f);
        rightAxis.setDrawLimitLinesBehindData(true);
        rightAxis.setDrawGridLines(true);
        rightAxis.setAxisLineColor(Color.TRANSPARENT);
        rightAxis.setGridColor(Color.parseColor("#b4bfd2"));
        rightAxis.setEnabled(true);
        rightAxis.setTextColor(Color.parseColor("#999999"));
        rightAxis.setValueFormatter(new HeartYAxiasFormater());

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(false);
        // Lets points drawn on the edge of the content area extend past it instead of being cut
        // off.
        lineChart.setClipValuesToContent(false);

        // Passing null installs an empty, fully styled data set, so later calls to
        // setHeartRateLineChartData reuse it and keep this styling.
        setHeartRateLineChartData(lineChart, null);
        lineChart.getLegend().setEnabled(false);
    }

    /**
     * 设置心率折线图数据
     *
     * @param lineChart
     * @param datas
     */
    public static void setHeartRateLineChartData(LineChart lineChart, List<HeartRate> datas) {
        // emptyCount becomes 1 only for an empty list, and then the loop never runs, so real
        // records always start at X 0.
        int emptyCount = 0;
        ArrayList<Entry> values = new ArrayList<Entry>();
        // A null list leaves values empty, which clears the chart. An empty list gives one
        // placeholder point at (0, 0).
        if (datas != null) {
            if (datas.size() == 0) {
                values.add(new Entry(0, 0, null));
                emptyCount = 1;
            }
            for (int i = 0; i < datas.size(); i++) {
                HeartRate heartRate = datas.get(i);
                // The stored string is parsed as yyyyMMddHHmmss. The x value carries only the
                // index, and the parsed Date travels as the entry's data object.
                Date dateTime = TimeUtils.string2Date(heartRate.getDate(), new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH));
                int heart = heartRate.getHeart();
                // For example, the record at i = 2 with heart 75 becomes Entry(2, 75), and its
                // parsed Date is attached as data.
                Entry entry = new Entry(i + emptyCount, heart, null);
                entry.setData(dateTime);
                values.add(entry);
            }
        }
        LineDataSet set1;
        // Reuse branch: both notify calls are needed. The data object recomputes its min and max,
        // and the chart recomputes its axes; without them the old ranges would stay.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // A new set with an empty label gets the shared line styling before it is wrapped in
            // LineData.
            set1 = new LineDataSet(values, "");
            initLinearChartDataSetStyle(set1);
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            lineChart.setData(data);
        }
    }


    /**
     * Shared styling for heart-rate and temperature sets: line and dot colours come from app
     * resources, segments are straight, value text is hidden, and the area under the line is
     * filled.
     */
    private static void initLinearChartDataSetStyle(LineDataSet set1) {
        set1.setDrawIcons(false);
        // Colours are resolved through Utils.getApp(), so no Context has to be passed in.
        set1.setColor(Utils.getApp().getResources().getColor(R.color.color_linear_chart_line));
        set1.setCircleColor(Utils.getApp().getResources().getColor(R.color.color_linear_chart_dot));
        set1.setLineWidth(2f);
        set1.setCircleRadius(2f);
        set1.setCircleHoleRadius(2f);
        set1.setValueTextSize(9f);
        set1.setFormLineWidth(1f);
        set1.setFormSize(15.f);
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setDrawHighlightIndicators(false);
        // Chooses the fill by SDK level: devices below 18 get a solid black fill instead of the
        // drawable.
        int sdkVersion = DeviceUtils.getSDKVersionCode();
        if (sdkVersion >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(Utils.getApp(), R.drawable.fade_red);
            set1.setFillDrawable(drawable);
        } else {
            set1.setFillColor(Color.BLACK);
        }
    }

    //===================温度=====================================
    public static void initTempLinearChart(LineChart lineChart) {
        // no description text
        lineChart.setDrawGridBackground(false);
        // The temperature chart repeats the heart-rate chart's setup, with the same touch settings
        // and the same fixed 0..21 X range.
        lineChart.getDescription().setEnabled(false);

        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleXEnabled(true);
        lineChart.setPinchZoom(false);
        lineChart.setAutoScaleMinMaxEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(true);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(21);
        xAxis.setTextColor(Color.parseColor("#999999"));
        // X labels use the same HHMMFormatter as the heart-rate chart.
        xAxis.setValueFormatter(new HHMMFormatter(lineChart));

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.removeAllLimitLines();
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setDrawZeroLine(false);
        // limit lines are drawn behind data (and not on top)
        rightAxis.setDrawLabels(true);
        // Unlike the heart-rate chart, no top spacing is set here, so the default headroom
        // applies.
        rightAxis.setDrawLimitLinesBehindData(true);
        rightAxis.setDrawGridLines(true);
        rightAxis.setAxisLineColor(Color.TRANSPARENT);
        rightAxis.setGridColor(Color.parseColor("#b4bfd2"));
        rightAxis.setEnabled(true);
        rightAxis.setTextColor(Color.parseColor("#999999"));
        // Y labels use the heart-rate Y formatter too.
        rightAxis.setValueFormatter(new HeartYAxiasFormater());

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(false);

        lineChart.setClipValuesToContent(false);

        // Both setters build the same styled, empty LineDataSet when given null. Later
        // setTempLineChartData calls therefore reuse this set.
        setHeartRateLineChartData(lineChart, null);
        lineChart.getLegend().setEnabled(false);
    }

    /**
     * 设置温度折线图数据
     *
     * @param lineChart
     * @param datas
     */
    public static void setTempLineChartData(LineChart lineChart, List<Temperature> datas) {
        int emptyCount = 0;
        ArrayList<Entry> values = new ArrayList<Entry>();
        if (datas != null) {
            if (datas.size() == 0) {
                values.add(new Entry(0, 0, null));
                emptyCount = 1;
            }

            for (int i = 0; i < datas.size(); i++) {
                Temperature t = datas.get(i);
                // The temperature reading is used directly as the Y value.
                float tmp = t.getTemps();
                Entry entry = new Entry(i + emptyCount, tmp, null);
                // Unlike the heart-rate setter, the date is attached exactly as getDate returns
                // it, without parsing.
                entry.setData(t.getDate());
                values.add(entry);
            }

        }
        // Same reuse-or-create logic as the heart-rate setter, so one chart holds only one line
        // set.
        LineDataSet set1;
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            set1 = new LineDataSet(values, "");
            initLinearChartDataSetStyle(set1);
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            lineChart.setData(data);
        }
    }

    /**
     * 获取Y轴最大点
     *
     * @param entries
     * @return
     */
    public static Entry getMaxYEntity(List<Entry> entries) {
        // A null or empty list returns null, so callers must check the result.
        if (CollectionUtils.isEmpty(entries)) {
            return null;
        }
        // The strict comparison keeps the earliest entry on ties. For Y values 5, 9, 9, the entry
        // at index 1 is returned.
        Entry maxEntry = entries.get(0);
        for (int i = 1; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (maxEntry.getY() < e.getY()) {
                maxEntry = e;
            }
        }
        return maxEntry;
    }

    /**
     * 获取Y轴最小点
     *
     * @param entries
     * @return
     */
    public static Entry getMinYEntity(List<Entry> entries) {
        if (CollectionUtils.isEmpty(entries)) return null;
        Entry minEntry = entries.get(0);
        for (int i = 1; i < entries.size(); i++) {
            Entry e = entries.get(i);
            // Ties also keep the earliest entry. For Y values 3, 1, 1, the entry at index 1 is
            // returned.
            if (minEntry.getY() > e.getY()) {
                minEntry = e;
            }
        }
        return minEntry;
    }

    //=====================历史当天===========================
    /**
     * 初始化柱状图
     *
     * @param barChart
     */
    public static void initSportWeekHistoryBarChart(BarChart barChart) {
        // The order matters: initBarChartStyle installs a CommonMarkerView, and the StepMarkerView
        // set below replaces it.
        initBarChartStyle(barChart);
        // The day style puts WeekFormatter on the X axis, replacing the HHMM2Formatter from
        // initBarChartStyle.
        addDayBarChartStyle(barChart);
        StepMarkerView mv = new StepMarkerView(barChart.getContext(), R.layout.step_marker_view);
        mv.setChartView(barChart); // For bounds control
        barChart.setMarker(mv); // Set the marker to the chart
    }

    public static void initSportMonthHistoryBarChart(BarChart barChart) {
        initBarChartStyle(barChart);
        // Uses integer X labels with a label count of 15, overriding the count of 5 from
        // initBarChartStyle.
        addWeekBarChartStyle(barChart, Color.parseColor("#F84417"));
        StepMarkerView mv = new StepMarkerView(barChart.getContext(), R.layout.step_marker_view);
        mv.setChartView(barChart); // For bounds control
        barChart.setMarker(mv); // Set the marker to the chart
    }

    public static void initSportYearHistoryBarChart(BarChart barChart) {
        initBarChartStyle(barChart);
        // addMonthBarChartStyle has the same body as addWeekBarChartStyle, so this chart is styled
        // like the month one.
        addMonthBarChartStyle(barChart, Color.parseColor("#F84417"));
        StepMarkerView mv = new StepMarkerView(barChart.getContext(), R.layout.step_marker_view);
        mv.setChartView(barChart); // For bounds control
        barChart.setMarker(mv); // Set the marker to the chart
    }

    /**
     * Replaces the chart's data with one empty bar set of the given colour and bar width 0.4. It
     * also sets integer formatters on the right Y axis and the X axis, with 15 X labels. It must
     * run after initBarChartStyle, or that method's formatter and label count would win.
     */
    private static void addWeekBarChartStyle(BarChart mChart, int color) {
        BarDataSet set = new BarDataSet(new ArrayList<BarEntry>(), "");
        set.setColor(color);
        set.setDrawValues(false);
        set.setValueTextColor(Color.parseColor("#04d4ac"));
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData barData = new BarData(dataSets);
        barData.setValueTextSize(10f);
        barData.setBarWidth(0.4f);
        mChart.setData(barData);
        mChart.getAxisRight().setValueFormatter(new IntegerFormatter());
        mChart.getXAxis().setValueFormatter(new IntegerFormatter());
        mChart.getXAxis().setLabelCount(15);
    }

    /**
     * Same steps as addWeekBarChartStyle: empty set, width 0.4, integer formatters and 15 X
     * labels.
     */
    private static void addMonthBarChartStyle(BarChart mChart, int color) {
        BarDataSet set = new BarDataSet(new ArrayList<BarEntry>(), "");
        set.setColor(color);
        set.setDrawValues(false);
        set.setValueTextColor(Color.parseColor("#04d4ac"));
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData barData = new BarData(dataSets);
        barData.setValueTextSize(10f);
        barData.setBarWidth(0.4f);
        mChart.setData(barData);
        mChart.getAxisRight().setValueFormatter(new IntegerFormatter());
        mChart.getXAxis().setValueFormatter(new IntegerFormatter());
        mChart.getXAxis().setLabelCount(15);
    }

    /**
     * Base bar styling used by every bar init. Being static synchronized, concurrent calls are
     * serialised on the class lock. It sets the X formatter, label count and marker, and callers
     * may override each of these afterwards.
     */
    private static synchronized void initBarChartStyle(BarChart mChart) {
        // 不显示柱状图的阴影（整张图的背景）
        mChart.setDrawBarShadow(false);
        // Bar shadows are off and any value text goes above the bar.
        mChart.setDrawValueAboveBar(true);
        // if more than 10 entries are displayed in the chart, no values will be
        // drawn
        mChart.getDescription().setEnabled(false);
        mChart.setMaxVisibleValueCount(10);
        // 缩放（X轴、Y轴）
        mChart.setPinchZoom(false);
        // 不支持缩放
        mChart.setScaleEnabled(false);
        //背景色
        mChart.setDrawGridBackground(false);

        //X轴
        XAxis mXAxis = mChart.getXAxis();
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setDrawGridLines(false);
        // Granularity 1 keeps X labels on whole-number positions.
        mXAxis.setGranularity(1f);
        mXAxis.setLabelCount(5);
        mXAxis.setAxisLineWidth(1f);
        mXAxis.setAxisLineColor(Color.parseColor("#F0F1F6"));
        mXAxis.setTextColor(Color.parseColor("#ACABAF"));
        // HHMM2Formatter is only a default; every caller shown replaces the X formatter.
        mXAxis.setValueFormatter(new HHMM2Formatter());

        // Default marker. Callers that set their own replace it, while the week, month and year
        // step inits that use setWeekMonthBarChartStyle keep it.
        CommonMarkerView mv = new CommonMarkerView(mChart.getContext(), R.layout.hrate_marker_view);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

        // Y轴(左右)
        YAxis mRightAxis = mChart.getAxisRight();
        mRightAxis.setEnabled(true);
        mRightAxis.setDrawGridLines(false);
        mRightAxis.setDrawLabels(true);
        mRightAxis.setTextColor(Color.parseColor("#ACABAF"));
        mRightAxis.setAxisLineColor(Color.parseColor("#F0F1F6"));
        // Zero bottom space together with the axis minimum of 0 makes bars start at the axis line.
        // The top keeps 15 percent headroom.
        mRightAxis.setSpaceBottom(0f);
        mRightAxis.setSpaceTop(15f);
        mRightAxis.setAxisLineWidth(1f);
        mRightAxis.setAxisMinimum(0f);

        YAxis mLeftAxis = mChart.getAxisLeft();
        mLeftAxis.setEnabled(false);
        // The left axis is hidden; the bottom spacing is set on it as well.
        mLeftAxis.setSpaceBottom(0f);

        // hide the legend
        Legend mLegend = mChart.getLegend();
        mLegend.setEnabled(false);

        // The X animation runs for 2000 ms and the Y animation for 5000 ms, and this happens on
        // every init call.
        mChart.animateXY(2000, 5000);
    }

    /**
     * Same empty 0.4-width set as the week and month builders, but the X axis gets WeekFormatter
     * and the label count is not changed.
     */
    public static void addDayBarChartStyle(BarChart mChart) {
        BarDataSet set = new BarDataSet(new ArrayList<BarEntry>(), "");
        set.setColor(Color.parseColor("#F84417"));
        set.setDrawValues(false);
        set.setValueTextColor(Color.parseColor("#04d4ac"));
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData barData = new BarData(dataSets);
        barData.setValueTextSize(10f);
        barData.setBarWidth(0.4f);
        mChart.setData(barData);
        mChart.getAxisRight().setValueFormatter(new IntegerFormatter());
        mChart.getXAxis().setValueFormatter(new WeekFormatter());
    }

    //===================周历史==========================
    public static void initSportWeekHistroyBarChart(BarChart barChart) {
        initBarChartStyle(barChart);
        // On a chart that has no data yet, this creates an empty set with bar width 0.2. On a
        // chart that already has data, it clears the first set's values.
        setWeekMonthBarChartStyle(barChart, null);
        // Set after the base styling so that WeekFormatter replaces HHMM2Formatter.
        barChart.getXAxis().setValueFormatter(new WeekFormatter());
    }

    //===================月历史==========================
    public static void initSportMonthHistroyBarChart(BarChart barChart, Date date) {
        initBarChartStyle(barChart);
        setWeekMonthBarChartStyle(barChart, null);
        // The formatter receives the chart and a reference date instead of a fixed label list.
        barChart.getXAxis().setValueFormatter(new MonthFormatter(barChart, date));
    }

    //===================年历史==========================
    public static void initSportYearHistoryBarChart(BarChart barChart, Date date) {
        initBarChartStyle(barChart);
        setWeekMonthBarChartStyle(barChart, null);
        // The year formatter takes the same chart and date arguments as the month one.
        barChart.getXAxis().setValueFormatter(new YearFormatter(barChart, date));
    }

    public static void setWeekMonthBarChartStyle(BarChart barChart, List<BarEntry> datas) {
        YAxis leftAxis = barChart.getAxisLeft();
        // The left axis is disabled by initBarChartStyle, but its minimum is pinned to 0 here
        // anyway.
        leftAxis.setAxisMinimum(0f);
        // Null becomes an empty list, so the set is cleared rather than failing.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        BarDataSet set1;
        // Reuse branch: the first set's values are replaced and both notify calls refresh the
        // ranges.
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set1.setValues(datas);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(datas, "");
            set1.setDrawIcons(false);
            // The same orange as the other bar sets, with the alpha channel written out.
            set1.setColor(Color.parseColor("#FFF84417"));
            set1.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Bar width 0.2, half the 0.4 used by the add*BarChartStyle builders.
            data.setBarWidth(0.2f);
            barChart.setData(data);
        }
    }

    //===================睡眠==========================
    public static void initSleepWeekHistoryBarChart(BarChart barChart) {
        initBarChartStyle(barChart);
        // The week builder sets integer X labels with a count of 15; the next line replaces only
        // the formatter, so the count of 15 remains.
        addWeekBarChartStyle(barChart, Color.parseColor("#6D83FF"));
        barChart.getXAxis().setValueFormatter(new WeekFormatter());
        // Sleep markers reuse the step marker layout.
        SleepMarkerView mv = new SleepMarkerView(barChart.getContext(), R.layout.step_marker_view);
        mv.setChartView(barChart); // For bounds control
        barChart.setMarker(mv); // Set the marker to the chart
    }

    public static void initSleepMonthHistoryBarChart(BarChart barChart) {
        initBarChartStyle(barChart);
        addMonthBarChartStyle(barChart, Color.parseColor("#6D83FF"));
        // Drops the label count of 15 set by addMonthBarChartStyle back to 5.
        barChart.getXAxis().setLabelCount(5);
        SleepMarkerView mv = new SleepMarkerView(barChart.getContext(), R.layout.step_marker_view);
        mv.setChartView(barChart); // For bounds control
        barChart.setMarker(mv); // Set the marker to the chart
    }
}
