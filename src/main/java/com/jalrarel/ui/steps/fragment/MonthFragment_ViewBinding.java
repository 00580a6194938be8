/*
 * Connects MonthFragment's annotated fields and its onClick handler to views found under source,
 * and unbind reverses that. The fields are assigned in the constructor before any listener is
 * attached. Each lookup is a required one: a missing id or a view of the wrong type fails with the
 * quoted description naming the field or method. Both arrow buttons go through
 * DebouncingOnClickListener, which drops rapid repeat clicks, into target.onClick, and the two
 * stored views are kept so unbind can detach their listeners.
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

public class MonthFragment_ViewBinding implements Unbinder {
  private MonthFragment target;

  private View view7f0900e6;

  private View view7f0900e7;

  public MonthFragment_ViewBinding(final MonthFragment target, View source) {
    this.target = target;

    View view;
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mBarChart'", BarChart.class);
    target.mVbsAvgSteps = Utils.findRequiredViewAsType(source, R.id.vbs_avg_steps, "field 'mVbsAvgSteps'", VertiBigSmallTextView.class);
    target.mVbsAvgDistance = Utils.findRequiredViewAsType(source, R.id.vbs_avg_distance, "field 'mVbsAvgDistance'", VertiBigSmallTextView.class);
    target.mVbsAvgCal = Utils.findRequiredViewAsType(source, R.id.vbs_avg_cal, "field 'mVbsAvgCal'", VertiBigSmallTextView.class);
    target.tvCalendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tvCalendar'", TextView.class);
    // The same target.onClick serves both buttons; it tells them apart by the view id it receives.
    view = Utils.findRequiredView(source, R.id.cl_img_btn_left, "method 'onClick'");
    view7f0900e6 = view;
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
    MonthFragment target = this.target;
    // unbind can succeed once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment no longer holds views after its layout is released.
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
