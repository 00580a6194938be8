/*
 * Shows one week of sleep records. On first load, and on each arrow tap, it walks seven days from
 * a week's first day and reads each day's Sleep row through LitepalHelper. From those rows it
 * fills a seven-bar chart and writes the week's total, per-night averages, quality label,
 * deep/light split and date range into the bound views. weekIndex is the only state carried
 * between taps; the arrow buttons shift it by one and reload. Views are injected by
 * WeekFragment_ViewBinding, and initData prepares the chart before the first data is pushed into
 * it.
 */
package com.jalrarel.ui.sleep.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.litepal.Sleep;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.ui.widget.BigSmallTextView;
import com.jalrarel.ui.widget.UIHelper;
import com.jalrarel.ui.widget.VertiBigSmallTextView;
import com.jalrarel.utils.ChartViewUtils;
import com.jalrarel.utils.MyTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeekFragment extends NewBaseFragment {
  @BindView(R.id.cl_img_btn_left) ImageButton clImgBtnLeft;
  @BindView(R.id.tv_calendar) TextView tvCalendar;
  @BindView(R.id.bs_slp_h) BigSmallTextView bsSlpH;
  @BindView(R.id.bs_slp_min) BigSmallTextView bsSlpMin;
  @BindView(R.id.tv_sleep_start_end) TextView tvSleepStartEnd;
  @BindView(R.id.barChart) BarChart barChart;
  @BindView(R.id.vbs_slp_quality) VertiBigSmallTextView vbsSlpQuality;
  @BindView(R.id.tv_deep_sleep_time) TextView tvDeepSleepTime;
  @BindView(R.id.tv_deep_sleep_percent) TextView tvDeepSleepPercent;
  @BindView(R.id.tv_light_sleep_time) TextView tvLightSleepTime;
  @BindView(R.id.tv_light_sleep_percent) TextView tvLightSleepPercent;

  /**
   * Week offset used by the arrow buttons: last() adds one and next() subtracts one. It starts at
   * 0 and has no bounds.
   */
  private int weekIndex = 0;

  /**
   * Factory that returns the fragment with an empty argument bundle.
   */
  public static Fragment create() {
    Bundle args = new Bundle();
    WeekFragment weekFragment = new WeekFragment();
    weekFragment.setArguments(args);
    return weekFragment;
  }
  @Override
  public int getLayoutId() {
    return R.layout.fragment_more_sleep_week;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    tvCalendar.setCompoundDrawables(null, null, null, null);
    ChartViewUtils.initSleepWeekHistoryBarChart(barChart);
    // The first load uses the current date rather than weekIndex.
    setSleepData2UI(TimeUtils.getNowDate());
  }

  private void setSleepData2UI(Date weekFirstDay){
    Date firstDay = MyTimeUtils.getCurWeekFirtDay(weekFirstDay);

    List<BarEntry> barEntries = new ArrayList<>();
    int totalSleepAll = 0;
    int sleepDay = 0;
    int deepSleepAll = 0,lightSleepAll = 0;
    // Every slot gets a bar even without a record. x is the day offset 0 to 6, y stays 0 for
    // missing days, and the day's Date is attached as entry data.
    for(int i = 0; i < 7; i++){
      Date curDay = MyTimeUtils.getFutureDate(firstDay, i);

      BarEntry barEntry = new BarEntry(i, 0);
      barEntry.setData(curDay);
      Sleep dbSleepData = LitepalHelper.findSleepByDate(curDay);
      if(dbSleepData != null){
        int curDaySleepTotal = dbSleepData.getDeepSleep() + dbSleepData.getLightSleep();
        deepSleepAll += dbSleepData.getDeepSleep();
        lightSleepAll += dbSleepData.getLightSleep();

        barEntry.setY(curDaySleepTotal);
        totalSleepAll += curDaySleepTotal;
        // sleepDay counts days that have a record, including ones whose sum is 0, so averages
        // divide by recorded days rather than by seven.
        sleepDay++;
      }
      barEntries.add(barEntry);
    }
    //chart data
    setBarChartData(barEntries);

    // The week's total, not the average, fills the hour and minute widgets.
    int[] hourAndMin = MyTimeUtils.formatterSleepTimeArrays(totalSleepAll);
    bsSlpH.setBigFontText(""+hourAndMin[0]);
    bsSlpMin.setBigFontText(""+hourAndMin[1]);
    if(sleepDay > 0){
      // Example: two recorded days of 120 deep + 300 light and 90 deep + 390 light give a total of
      // 900, sleepDay 2, an average of 450, and per-night deep 105 and light 345.
      int averageSleepTotal = totalSleepAll / sleepDay;
      String averageQuality = getSleepQuality(averageSleepTotal);
      vbsSlpQuality.setBigFontText(averageQuality);

      tvDeepSleepTime.setText(MyTimeUtils.formatterSleepTime(deepSleepAll / sleepDay));
      tvLightSleepTime.setText(MyTimeUtils.formatterSleepTime(lightSleepAll / sleepDay));

      // The int cast truncates, so 210 / 900 = 23.3% shows 23 and light shows 77; the two always
      // add to 100. If every recorded day sums to zero, the division gives NaN, which the cast
      // turns into 0.
      int deepSleepPercent = (int) (deepSleepAll / (totalSleepAll * 1f) * 100);
      tvDeepSleepPercent.setText(deepSleepPercent + "%");
      tvLightSleepPercent.setText((100 - deepSleepPercent) + "%");
    }else {
      vbsSlpQuality.setBigFontText("None");
      tvDeepSleepTime.setText(MyTimeUtils.formatterSleepTime(0));
      tvLightSleepTime.setText(MyTimeUtils.formatterSleepTime(0));
      tvDeepSleepPercent.setText("0%");
      tvLightSleepPercent.setText("0%");
    }
    String startTime = TimeUtils.date2String(firstDay, new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH));
    String endTime = TimeUtils.date2String(MyTimeUtils.getCurWeekLastDay(weekFirstDay), new SimpleDateFormat("dd", Locale.ENGLISH));
    // Shows the first day in full and only the day of month of the last day, joined by a tilde.
    tvCalendar.setText(startTime + "~" + endTime);
  }

  private void setBarChartData(List<BarEntry> barEntries){
    //set axis
    YAxis yAxisRight = barChart.getAxisRight();
    yAxisRight.setAxisMinimum(0);

    // Reuses the first data set already in the chart and swaps its values, so its styling is kept.
    // The notify calls make MPAndroidChart recompute bounds and layout before invalidate redraws.
    BarDataSet dataSet = (BarDataSet) barChart.getData().getDataSetByIndex(0);
    dataSet.setValues(barEntries);
    barChart.getData().notifyDataChanged();
    barChart.notifyDataSetChanged();
    barChart.invalidate();
  }

  /**
   * Maps minutes to a label by hours. For example, 450 minutes is 7.5 h, giving sleep_status_2;
   * 480 or more gives sleep_status_3; 1 to 360 (up to 6 h) gives sleep_status_1; 0 or less keeps
   * none.
   */
  private String getSleepQuality(int sumSleepData){
    String text = UIHelper.getString(R.string.none);
    if (sumSleepData > 0) {
      float hours = sumSleepData / 60f;
      if (hours > 6 && hours < 8) {
        text = UIHelper.getString(R.string.sleep_status_2);
      } else if (hours >= 8) {
        text = UIHelper.getString(R.string.sleep_status_3);
      } else {
        text = UIHelper.getString(R.string.sleep_status_1);
      }
    }
    return text;
  }

  @Override
  public void initListener() {

  }

  @OnClick({R.id.cl_img_btn_left, R.id.cl_img_btn_right})
  public void onClick(View view) {
    // Handles the two arrow buttons wired in WeekFragment_ViewBinding: left calls last() and right
    // calls next().
    switch (view.getId()) {
      case R.id.cl_img_btn_left:
        last();
        break;
      case R.id.cl_img_btn_right:
        next();
        break;
      default:
        break;
    }
  }

  /**
   * Lowers weekIndex by one and reloads the week whose first day MyTimeUtils returns for it.
   */
  private void next(){
    weekIndex--;
    Date firstDay = MyTimeUtils.getCurWeekFirtDay(weekIndex);
    setSleepData2UI(firstDay);
  }

  /**
   * Mirror of next(), raising weekIndex by one before reloading.
   */
  private void last(){
    weekIndex++;
    Date firstDay = MyTimeUtils.getCurWeekFirtDay(weekIndex);
    setSleepData2UI(firstDay);
  }

}
