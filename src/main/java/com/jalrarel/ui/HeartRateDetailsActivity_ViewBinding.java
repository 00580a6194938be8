/*
 * Connects HeartRateDetailsActivity to its layout. The constructor looks up each view under the
 * source root by id, casts it into the matching activity field, and attaches debouncing click
 * listeners that forward to the activity's handlers. The four clickable views are also kept here
 * so unbind can detach their listeners later. unbind clears every field and listener, and it may
 * run only once: a second call throws IllegalStateException because target is already null.
 */
package com.jalrarel.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.ArcProgressBar2;
import com.jalrarel.ui.widget.RxRunTextView;
import com.jalrarel.ui.widget.VertiBigSmallTextView;

public class HeartRateDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private HeartRateDetailsActivity target;

  /**
   * Clickable views are remembered only so unbind can remove their listeners.
   */
  private View viewBtnStartMeasure;

  private View viewClImgBtnLeft;

  private View viewTvCalendar;

  private View viewClImgBtnRight;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  public HeartRateDetailsActivity_ViewBinding(HeartRateDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an error built from its description string, naming the field
   * or method, when the view is absent or of the wrong type.
   */
  public HeartRateDetailsActivity_ViewBinding(final HeartRateDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", RelativeLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", RxRunTextView.class);
    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mArcProgressBar = Utils.findRequiredViewAsType(source, R.id.arcProgressBar, "field 'mArcProgressBar'", ArcProgressBar2.class);
    target.mVbsHeartRate = Utils.findRequiredViewAsType(source, R.id.vbs_heart_rate, "field 'mVbsHeartRate'", VertiBigSmallTextView.class);
    target.mVbsSumMostHigh = Utils.findRequiredViewAsType(source, R.id.vbs_sum_most_high, "field 'mVbsSumMostHigh'", VertiBigSmallTextView.class);
    target.mVbsSumAvg = Utils.findRequiredViewAsType(source, R.id.vbs_sum_avg, "field 'mVbsSumAvg'", VertiBigSmallTextView.class);
    target.mVbsSumMostLow = Utils.findRequiredViewAsType(source, R.id.vbs_sum_most_low, "field 'mVbsSumMostLow'", VertiBigSmallTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_measure, "field 'mBtnStartMeasure' and method 'onMBtnStartMeasureClicked'");
    target.mBtnStartMeasure = Utils.castView(view, R.id.btn_start_measure, "field 'mBtnStartMeasure'", Button.class);
    viewBtnStartMeasure = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap reaches onMBtnStartMeasureClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnStartMeasureClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_img_btn_left, "field 'mClImgBtnLeft' and method 'onClick'");
    target.mClImgBtnLeft = Utils.castView(view, R.id.cl_img_btn_left, "field 'mClImgBtnLeft'", ImageButton.class);
    viewClImgBtnLeft = view;
    // The view itself is passed on so onClick can tell the left arrow from the right arrow by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calendar, "field 'mTvCalendar' and method 'onMTvCalendarClicked'");
    target.mTvCalendar = Utils.castView(view, R.id.tv_calendar, "field 'mTvCalendar'", TextView.class);
    viewTvCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvCalendarClicked();
      }
    });
    target.mHrLChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mHrLChart'", LineChart.class);
    target.mVbsDayMostHigh = Utils.findRequiredViewAsType(source, R.id.vbs_day_most_high, "field 'mVbsDayMostHigh'", VertiBigSmallTextView.class);
    target.mVbsDayAvg = Utils.findRequiredViewAsType(source, R.id.vbs_day_avg, "field 'mVbsDayAvg'", VertiBigSmallTextView.class);
    target.mVbsDayMostLow = Utils.findRequiredViewAsType(source, R.id.vbs_day_most_low, "field 'mVbsDayMostLow'", VertiBigSmallTextView.class);
    target.mImgHeartBeat = Utils.findRequiredViewAsType(source, R.id.img_heart_beat, "field 'mImgHeartBeat'", ImageView.class);
    target.mImgHeart = Utils.findRequiredViewAsType(source, R.id.img_heart, "field 'mImgHeart'", ImageView.class);
    target.mLlAnimal = Utils.findRequiredViewAsType(source, R.id.ll_animal, "field 'mLlAnimal'", LinearLayout.class);
    // The right arrow has no activity field. Only its listener is wired, and it routes to the same
    // onClick as the left arrow.
    view = Utils.findRequiredView(source, R.id.cl_img_btn_right, "method 'onClick'");
    viewClImgBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before anything else, so a failure partway through still marks the
    // bindings as cleared.
    HeartRateDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mToolbarBack = null;
    target.mToolbarTitle = null;
    target.mImgLeft = null;
    target.mTvFinish = null;
    target.mToolbar = null;
    target.mArcProgressBar = null;
    target.mVbsHeartRate = null;
    target.mVbsSumMostHigh = null;
    target.mVbsSumAvg = null;
    target.mVbsSumMostLow = null;
    target.mBtnStartMeasure = null;
    target.mClImgBtnLeft = null;
    target.mTvCalendar = null;
    target.mHrLChart = null;
    target.mVbsDayMostHigh = null;
    target.mVbsDayAvg = null;
    target.mVbsDayMostLow = null;
    target.mImgHeartBeat = null;
    target.mImgHeart = null;
    target.mLlAnimal = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    viewBtnStartMeasure.setOnClickListener(null);
    viewBtnStartMeasure = null;
    viewClImgBtnLeft.setOnClickListener(null);
    viewClImgBtnLeft = null;
    viewTvCalendar.setOnClickListener(null);
    viewTvCalendar = null;
    viewClImgBtnRight.setOnClickListener(null);
    viewClImgBtnRight = null;
  }
}
