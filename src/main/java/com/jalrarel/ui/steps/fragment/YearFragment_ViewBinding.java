/*
 * Binds YearFragment's chart, three average widgets and year label into its fields, and sends
 * clicks on the two arrow buttons to its onClick. The constructor must run after the fragment's
 * view exists. unbind reverses every binding and may be called once per instance.
 */
package com.jalrarel.ui.steps.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.VertiBigSmallTextView;

public class YearFragment_ViewBinding implements Unbinder {
  private YearFragment target;

  /**
   * Kept so unbind can detach the left button's listener.
   */
  private View view7f0900e6;

  /**
   * Kept so unbind can detach the right button's listener.
   */
  private View view7f0900e7;

  public YearFragment_ViewBinding(final YearFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing from the layout or the view has the
    // wrong class, so layout changes fail at bind time.
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mBarChart'", BarChart.class);
    target.mVbsAvgSteps = Utils.findRequiredViewAsType(source, R.id.vbs_avg_steps, "field 'mVbsAvgSteps'", VertiBigSmallTextView.class);
    target.mVbsAvgDistance = Utils.findRequiredViewAsType(source, R.id.vbs_avg_distance, "field 'mVbsAvgDistance'", VertiBigSmallTextView.class);
    target.mVbsAvgCal = Utils.findRequiredViewAsType(source, R.id.vbs_avg_cal, "field 'mVbsAvgCal'", VertiBigSmallTextView.class);
    target.tvCalendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tvCalendar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_img_btn_left, "method 'onClick'");
    view7f0900e6 = view;
    // Both buttons forward to the same onClick, which tells them apart by id; the debouncing
    // wrapper drops repeated clicks that arrive before it resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_img_btn_right, "method 'onClick'");
    view7f0900e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YearFragment target = this.target;
    // Clearing target first makes a second unbind call throw here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarChart = null;
    target.mVbsAvgSteps = null;
    target.mVbsAvgDistance = null;
    target.mVbsAvgCal = null;
    target.tvCalendar = null;

    view7f0900e6.setOnClickListener(null);
    view7f0900e6 = null;
    view7f0900e7.setOnClickListener(null);
    view7f0900e7 = null;
  }
}
